/*
 * Lists five theme color keys; LOOKUP holds their entries in declaration order.
 */
package app.dialogs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeColor {

    primary_regular_color,
    text_color,
    main_foreground_color,
    button_secondary_color,
    primary_dark_color;

    private static final EnumEntries<ThemeColor> LOOKUP = EnumEntriesKt.enumEntries(values());
}
