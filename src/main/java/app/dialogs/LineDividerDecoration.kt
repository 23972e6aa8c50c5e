/*
 * Draws a themed divider line under each child row currently laid out in a RecyclerView, reusing
 * one drawable whose bounds are reset for each row before drawing.
 */
package app.dialogs

import android.content.Context
import android.graphics.Canvas

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cylerex.rsradio.R

class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.themed_line_divider)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts below the row's bottom margin and is as tall as the drawable's
            // intrinsic height: bottom 200, margin 4 and height 2 give bounds from 204 to 206.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerDrawable!!.intrinsicHeight

            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(c)
        }
    }
}
