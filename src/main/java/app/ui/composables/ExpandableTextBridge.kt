@file:JvmName("ExpandableTextBridge")

package app.ui.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/*
 * Plain-named doors to the Compose members that ExpandableTextKt.java calls but Java cannot name:
 * mangled names (value-class parameters) and synthetic $default forms. Each calls the real one.
 */

/** `Modifier.clickable(enabled, onClick = onClick)` with the default label and role. */
fun clickable(modifier: Modifier, enabled: Boolean, onClick: () -> Unit): Modifier =
    modifier.clickable(enabled = enabled, onClick = onClick)

/** `Updater(composer).set(value, block)`: sets a node property on insert or when the value changed. */
fun <N, T> set(composer: Composer, value: T, block: N.(T) -> Unit) =
    Updater<N>(composer).set(value, block)

/** `Modifier.animateContentSize()` with the default spring. */
fun animateContentSize(modifier: Modifier): Modifier = modifier.animateContentSize()

/** `SpanStyle(fontWeight = fontWeight)`, every other attribute unspecified. */
fun spanStyle(fontWeight: FontWeight): SpanStyle = SpanStyle(fontWeight = fontWeight)

/** `TextUnit.Unspecified`. */
@JvmName("unspecifiedFontSize")
fun unspecifiedFontSize(): TextUnit = TextUnit.Unspecified

/** `Color.Unspecified`. */
@JvmName("unspecifiedColor")
fun unspecifiedColor(): Color = Color.Unspecified

/** Material 3 `Text` for an AnnotatedString, with the same parameters in the same order. */
@JvmName("text")
@Composable
fun AnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) = Text(
    text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, inlineContent, onTextLayout, style
)
