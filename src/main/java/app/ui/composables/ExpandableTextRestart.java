/*
 * Captures one call of the expandable-text composable so the Compose runtime can replay it. The
 * constructor stores every argument of that call. invoke is called by the runtime with a composer
 * whenever the scope is invalidated, and forwards the stored values with that composer to
 * ExpandableTextKt.recompose. Being a Function2 of a composer and an Integer gives it the shape
 * the runtime expects of a restart lambda.
 */
package app.ui.composables;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.style.TextAlign;

import app.radioinfo.ComposableBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The restart of ExpandableTextContent: keeps the values its last run resolved and the changed and
 * defaults flags it was given, and runs it again with them through ExpandableTextKt.recompose.
 */
public final class ExpandableTextRestart extends ComposableBase implements Function2<Composer, Integer, Unit> {

    private final Modifier modifier;

    private final Modifier columnModifier;

    private final TextStyle style;

    private final FontStyle fontStyle;

    private final String text;

    private final int maxLines;

    private final String showMoreText;

    private final SpanStyle ellipsisStyle;

    private final String showLessText;

    private final SpanStyle showLessStyle;

    private final TextAlign textAlign;

    /**
     * fontSize and color hold the packed long form of Compose's TextUnit and Color, because Java
     * cannot hold those value classes by their own type.
     */
    private final long fontSize;

    private final long color;

    /**
     * The two changed-flag words are stored as received, so every rerun starts from the same
     * flags.
     */
    private final int changed;

    private final int changed1;

    /**
     * The bitmask of parameters the caller left at their default, passed back unchanged on every
     * rerun.
     */
    private final int defaults;

    public ExpandableTextRestart(Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontStyle, String text, int maxLines, String showMoreText, SpanStyle ellipsisStyle, String showLessText, SpanStyle showLessStyle, TextAlign textAlign, long fontSize, long color, int changed, int changed1, int defaults) {

        this.modifier = modifier;

        this.columnModifier = columnModifier;

        this.style = style;

        this.fontStyle = fontStyle;

        this.text = text;

        this.maxLines = maxLines;

        this.showMoreText = showMoreText;

        this.ellipsisStyle = ellipsisStyle;

        this.showLessText = showLessText;

        this.showLessStyle = showLessStyle;

        this.textAlign = textAlign;

        this.fontSize = fontSize;

        this.color = color;

        this.changed = changed;

        this.changed1 = changed1;

        this.defaults = defaults;
    }

    /**
     * force, the runtime's second argument, is passed to recompose untouched.
     */
    @Override public Unit invoke(Composer composer, Integer force) {

        return ExpandableTextKt.recompose(modifier, columnModifier, style, fontStyle, text, maxLines, showMoreText, ellipsisStyle, showLessText, showLessStyle, textAlign, fontSize, color, changed, changed1, defaults, composer, force);
    }
}
