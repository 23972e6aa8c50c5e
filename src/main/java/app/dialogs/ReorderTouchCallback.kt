/*
 * Lets rows of a RecyclerView be dragged up and down with ItemTouchHelper and reports each move to
 * an ItemMoveListener by adapter position. A row loses its highlight while it is dragged and gets
 * it back when the drag ends, so any holder that can be dragged must implement Highlightable.
 */
package app.dialogs

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ReorderTouchCallback(private val itemTouchHelperAdapter: ItemMoveListener) : ItemTouchHelper.Callback() {

    /**
     * A long press on a row starts its drag, so rows are reordered without a handle or
     * ItemTouchHelper.startDrag.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Swipe directions are 0, so no row can be swiped even though swiping is enabled, and onSwiped
     * never runs.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        itemTouchHelperAdapter.onItemMove(source.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as Highlightable).unhighlight()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as Highlightable).highlight()
    }
}
