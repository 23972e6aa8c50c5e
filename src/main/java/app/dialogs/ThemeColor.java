package app.dialogs;

import xf.a_2;
import xf.b_2;

/**
 * Constant names are lowercase, so name() and valueOf() use exactly these spellings.
 */
public enum ThemeColor {

    primary_regular_color,
    text_color,
    main_foreground_color,
    button_secondary_color,
    primary_dark_color;

    private static final a_2 LOOKUP = b_2.a(values());
}
