/*
 * Callback told that a list item moved from one index to another.
 */
package app.dialogs;

public interface ItemMoveListener {


    void onItemMove(int fromPosition, int toPosition);
}
