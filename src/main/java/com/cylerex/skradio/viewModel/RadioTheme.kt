/*
 * Builds a value of five Compose colours, each found by turning a colour name into a resource id
 * through ThemeManager and then reading it with ContextCompat.getColor.
 */
package com.cylerex.skradio.viewModel

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import ads.ThemeManager

/** The colours of one app theme, for Compose screens. */
data class RadioTheme(
    val background: Color,
    val surface: Color,
    val text: Color,
    val foreground: Color,
    val accent: Color
) {
    companion object {
        /** The colours of the theme ThemeManager applies now. */
        fun current(ctx: Context): RadioTheme {
            // Each name is resolved for the theme in use at the call, so calling current again
            // after a theme change gives other colours.
            fun color(name: String) = Color(ContextCompat.getColor(ctx, ThemeManager.getThemedColorId(name)))
            return RadioTheme(
                color("primary_dark_color"),
                color("primary_regular_color"),
                color("text_color"),
                color("main_foreground_color"),
                color("button_secondary_color")
            )
        }
    }
}
