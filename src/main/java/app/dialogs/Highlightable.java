/*
 * Contract for a view that toggles between a highlighted and plain look.
 */
package app.dialogs;

public interface Highlightable {


    void highlight();


    void unhighlight();
}
