/*
 * Supplies a title string; ThemedItem reads it for items of type 3.
 */
package app.dialogs;

public interface TitleProvider {

    String getTitle();
}
