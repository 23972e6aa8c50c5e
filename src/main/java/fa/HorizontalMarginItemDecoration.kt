/*
 * Gives every RecyclerView item the same horizontal gap on both sides, read once from a dimension
 * resource when the decoration is built.
 */
package fa

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Keeps [horizontalMarginRes] free on both sides of every page. */
class HorizontalMarginItemDecoration(context: Context, @DimenRes horizontalMarginRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * getDimension gives pixels for the screen's density; toInt truncates, so 12.75 px becomes 12.
     */
    private val horizontalMargin = context.resources.getDimension(horizontalMarginRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMargin
        outRect.left = horizontalMargin
    }
}
