/*
 * Shows a Compose text block that is cut to a line limit and, when it overflows, ends with a
 * styled show-more label; clicking toggles to the full text followed by a show-less label.
 * ExpandableTextContent resolves defaulted arguments, remembers three state holders (expanded,
 * overflowing, and the collapsed end offset), builds an AnnotatedString from them, and emits a Box
 * that holds the text. The text's layout callback writes overflow and the last allowed line's end
 * offset back into state. That triggers a second composition, which builds the shortened text.
 * When a restart is needed, the composable re-enters through recomposeExpandableText with the
 * values it already resolved.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.text.StringsKt;

import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.foundation.layout.BoxKt;

import kotlin.Unit;

import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/**
 * Holds only static members. The composable and its helpers share data solely through the
 * MutableState and MutableIntState objects passed between them.
 */
public abstract class ExpandableTextKt {
	/**
	 * Public entry for the restart object; it only forwards to recomposeExpandableText, which sets
	 * the resolved-defaults bit before calling the composable again.
	 */
	public static Unit recompose(Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, String text, int maxLines, String showMoreText, SpanStyle ellipsisStyle, String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, int changed, int changed1, int defaults, Composer composer, int forceFlags) {
		return recomposeExpandableText(modifier, columnModifier, style, fontFamily, text, maxLines, showMoreText, ellipsisStyle, showLessText, showLessStyle, textAlign, fontSize, color, changed, changed1, defaults, composer, forceFlags);
	}

	/**
	 * Bridge used by the remembered layout lambda so that it calls onTextLayout with the states
	 * captured at the time of composition.
	 */
	public static Unit dispatchTextLayout(int maxLines, MutableState expandedState, MutableState overflowingState, MutableIntState collapsedEndOffset, TextLayoutResult textLayoutResult) {
		return onTextLayout(maxLines, expandedState, overflowingState, collapsedEndOffset, textLayoutResult);
	}

	/**
	 * Nothing is checked for modifier, columnModifier or the styles. A null text, showMoreText or
	 * showLessText fails at once in the null checks that follow.
	 */
	public static final void ExpandableTextContent(final Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, final String text, int maxLines, final String showMoreText, SpanStyle ellipsisStyle, final String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, Composer parentComposer, int changed, int changed1, final int defaults) {
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(showMoreText, "showMoreText");
		Intrinsics.checkNotNullParameter(showLessText, "showLessText");
		// Every group below must be closed in the same order, ending with endRestartGroup, or the
		// composer's slot table loses its alignment.
		Composer composer = parentComposer.startRestartGroup(523924243);
		// Each parameter has its own slot of flag bits in dirty (or in dirty1 from textAlign on).
		// The value 4 means the composer saw a change, 2 means no change, and a defaulted
		// parameter is marked 6 so it never counts as changed.
		int defaultModifier = defaults & 1;
		int dirty;
		if (defaultModifier != 0) {
			dirty = changed | 6;
		} else if ((changed & 6) == 0) {
			dirty = (composer.changed(modifier) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		int defaultColumnModifier = defaults & 2;
		if (defaultColumnModifier != 0) {
			dirty |= 48;
		} else if ((changed & 48) == 0) {
			dirty |= composer.changed(columnModifier) ? 32 : 16;
		}
		// Reused at the end for color's unchanged flag, which has the same value in dirty1.
		int notChangedFlag = 128;
		if ((changed & 384) == 0) {
			// Style is compared only when the caller supplied it; a defaulted style is marked
			// unchanged here, and its slot is cleared later once the local text style replaces it.
			dirty |= (defaults & 4) == 0 && composer.changed(style) ? 256 : 128;
		}
		int defaultFontFamily = defaults & 8;
		if (defaultFontFamily != 0) {
			dirty |= 3072;
		} else if ((changed & 3072) == 0) {
			dirty |= composer.changed(fontFamily) ? 2048 : 1024;
		}
		if ((defaults & 16) != 0) {
			dirty |= 24576;
		} else if ((changed & 24576) == 0) {
			dirty |= composer.changed(text) ? 16384 : 8192;
		}
		int defaultMaxLines = defaults & 32;
		if (defaultMaxLines != 0) {
			dirty |= 196608;
		} else if ((changed & 196608) == 0) {
			dirty |= composer.changed(maxLines) ? 131072 : 65536;
		}
		if ((defaults & 64) != 0) {
			dirty |= 1572864;
		} else if ((changed & 1572864) == 0) {
			dirty |= composer.changed(showMoreText) ? 1048576 : 524288;
		}
		int defaultEllipsisStyle = defaults & 128;
		if (defaultEllipsisStyle != 0) {
			dirty |= 12582912;
		} else if ((changed & 12582912) == 0) {
			dirty |= composer.changed(ellipsisStyle) ? 8388608 : 4194304;
		}
		int showLessTextFlags;
		if ((defaults & 256) != 0) {
			showLessTextFlags = 100663296;
			dirty |= showLessTextFlags;
		} else if ((100663296 & changed) == 0) {
			showLessTextFlags = composer.changed(showLessText) ? 67108864 : 33554432;
			dirty |= showLessTextFlags;
		}
		if ((805306368 & changed) == 0) {
			dirty |= (defaults & 512) == 0 && composer.changed(showLessStyle) ? 536870912 : 268435456;
		}
		int defaultTextAlign = defaults & 1024;
		int dirty1;
		if (defaultTextAlign != 0) {
			dirty1 = changed1 | 6;
		} else if ((changed1 & 6) == 0) {
			dirty1 = changed1 | (composer.changed(textAlign) ? 4 : 2);
		} else {
			dirty1 = changed1;
		}
		int defaultFontSize = defaults & 2048;
		if (defaultFontSize != 0) {
			dirty1 |= 48;
		} else if ((changed1 & 48) == 0) {
			dirty1 |= composer.changed(fontSize) ? 32 : 16;
		}
		int defaultColor = defaults & 4096;
		if (defaultColor != 0) {
			dirty1 |= 384;
		} else if ((changed1 & 384) == 0) {
			dirty1 |= composer.changed(color) ? 256 : notChangedFlag;
		}
		Modifier modifier2;
		Modifier columnModifier2;
		TextStyle style2;
		FontStyle fontFamily2;
		SpanStyle ellipsisStyle2;
		SpanStyle showLessStyle2;
		TextAlign textAlign2;
		// Skips the body only when the composer is skipping and every flag slot reads as
		// unchanged, with the force bit clear. The incoming arguments are then handed unchanged to
		// the restart scope.
		if ((306783379 & dirty) == 306783378 && (dirty1 & 147) == 146 && composer.getSkipping()) {
			composer.skipToGroupEnd();
			modifier2 = modifier;
			columnModifier2 = columnModifier;
			style2 = style;
			fontFamily2 = fontFamily;
			ellipsisStyle2 = ellipsisStyle;
			showLessStyle2 = showLessStyle;
			textAlign2 = textAlign;
		} else {
			composer.startDefaults();
			// Bit 0 of changed is set by recomposeExpandableText. In that case the arguments are
			// values that were already resolved, so the defaults below must not be applied again.
			if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
				composer.skipToGroupEnd();
				if ((defaults & 4) != 0) {
					// Clears the style slot so that a value which came from the default does not
					// leave stale change flags.
					dirty &= -897;
				}
				modifier2 = modifier;
				columnModifier2 = columnModifier;
				style2 = style;
				fontFamily2 = fontFamily;
				ellipsisStyle2 = ellipsisStyle;
				textAlign2 = textAlign;
				// Clears the showLessStyle slot for the same reason when that style was defaulted.
				dirty = (defaults & 512) != 0 ? dirty & 0x8fffffff : dirty;
				showLessStyle2 = showLessStyle;
			} else {
				if (defaultModifier != 0) {
					modifier2 = Modifier.Companion;
				} else {
					modifier2 = modifier;
				}
				if (defaultColumnModifier != 0) {
					columnModifier2 = Modifier.Companion;
				} else {
					columnModifier2 = columnModifier;
				}
				if ((defaults & 4) != 0) {
					style2 = (TextStyle) composer.consume(TextKt.getLocalTextStyle());
					dirty &= -897;
				} else {
					style2 = style;
				}
				fontFamily2 = defaultFontFamily != 0 ? null : fontFamily;
				if (defaultMaxLines != 0) {
					// With no maxLines given, the collapsed text shows 6 lines, and onTextLayout
					// then reads the end of line index 5.
					maxLines = 6;
				}
				if (defaultEllipsisStyle != 0) {
					ellipsisStyle2 = ExpandableTextBridge.spanStyle(FontWeight.Companion.getBold());
				} else {
					ellipsisStyle2 = ellipsisStyle;
				}
				if ((defaults & 512) != 0) {
					dirty &= 0x8fffffff;
					// A defaulted show-less style reuses the ellipsis style, which is itself bold
					// when defaulted, so both labels look the same.
					showLessStyle2 = ellipsisStyle2;
				} else {
					showLessStyle2 = showLessStyle;
				}
				if (defaultTextAlign != 0) {
					textAlign2 = null;
				} else {
					textAlign2 = textAlign;
				}
				if (defaultFontSize != 0) {
					fontSize = ExpandableTextBridge.unspecifiedFontSize();
				}
				if (defaultColor != 0) {
					color = ExpandableTextBridge.unspecifiedColor();
				}
			}
			composer.endDefaults();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(523924243, dirty, dirty1, "com.example.app.ui.composables.ExpandableText (ExpandableText.kt:42)");
			}
			// Whether the user has expanded the text.
			composer.startReplaceGroup(-962659172);
			// Remembered without a key, so the expanded flag survives a change of text. Only a
			// restart of this group's slot would reset it.
			Object expandedCache = composer.rememberedValue();
			Composer.Companion composerCompanion = Composer.Companion;
			if (expandedCache == composerCompanion.getEmpty()) {
				expandedCache = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
				composer.updateRememberedValue(expandedCache);
			}
			final MutableState expandedState = (MutableState) expandedCache;
			composer.endReplaceGroup();
			// Whether the collapsed text exceeds the allowed number of lines.
			composer.startReplaceGroup(-962657380);
			// Keyed on the text, as the end offset below: a new text is measured afresh.
			boolean overflowTextChanged = composer.changed(text);
			Object overflowingCache = composer.rememberedValue();
			// Any text change swaps in a fresh false state, because overflow is only ever set to
			// true by onTextLayout and never back to false.
			if (overflowTextChanged || overflowingCache == composerCompanion.getEmpty()) {
				overflowingCache = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
				composer.updateRememberedValue(overflowingCache);
			}
			final MutableState overflowingState = (MutableState) overflowingCache;
			composer.endReplaceGroup();
			// Character offset where the last visible collapsed line ends.
			composer.startReplaceGroup(-962655461);
			boolean offsetTextChanged = composer.changed(text);
			Object offsetCache = composer.rememberedValue();
			// Resets to 0 along with overflow for a new text, so the old text's offset is never
			// applied to the new string.
			if (offsetTextChanged || offsetCache == composerCompanion.getEmpty()) {
				offsetCache = SnapshotIntStateKt.mutableIntStateOf(0);
				composer.updateRememberedValue(offsetCache);
			}
			final MutableIntState collapsedEndOffset = (MutableIntState) offsetCache;
			composer.endReplaceGroup();
			Modifier.Companion modifierCompanion = Modifier.Companion;
			// Read before the toggle is built, so clicking is enabled only after a layout has
			// reported overflow.
			boolean overflowing = isOverflowing(overflowingState);
			composer.startReplaceGroup(-962652766);
			Object toggleCache = composer.rememberedValue();
			if (toggleCache == composerCompanion.getEmpty()) {
				// Remembered once without keys; this is valid because expandedState is itself a
				// keyless remembered object that never changes identity.
				toggleCache = (Function0) () -> toggleExpanded(expandedState);
				composer.updateRememberedValue(toggleCache);
			}
			Function0 toggle = (Function0) toggleCache;
			composer.endReplaceGroup();
			// The click handler is placed ahead of the caller's modifier, so the whole box toggles
			// the text.
			Modifier clickableModifier = ExpandableTextBridge.clickable(modifierCompanion, overflowing, toggle).then(modifier2);
			MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
			int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
			CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
			Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, clickableModifier);
			ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
			Function0 nodeFactory = nodeCompanion.getConstructor();
			// Emits a Box node with top-start alignment. It is created on the first composition
			// and reused after that. The measure policy, locals and modifier are set each time,
			// and the key hash is applied only when it differs from the remembered one.
			if (!(composer.getApplier() instanceof Applier)) {
				ComposablesKt.invalidApplier();
			}
			composer.startReusableNode();
			if (composer.getInserting()) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			ExpandableTextBridge.set(composer, measurePolicy, nodeCompanion.getSetMeasurePolicy());
			ExpandableTextBridge.set(composer, localMap, nodeCompanion.getSetResolvedCompositionLocals());
			Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
			if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
				composer.updateRememberedValue(compositeKeyHash);
				composer.apply(compositeKeyHash, setCompositeKeyHash);
			}
			ExpandableTextBridge.set(composer, materializedModifier, nodeCompanion.getSetModifier());
			// The text fills the width given by columnModifier and is passed through the bridge's
			// animateContentSize, so that its height change on toggle goes through that modifier.
			Modifier textModifier = ExpandableTextBridge.animateContentSize(SizeKt.fillMaxWidth(columnModifier2, 1.0f));
			AnnotatedString.Builder builder = new AnnotatedString.Builder();
			// There are three cases. A text that does not overflow is shown as is. An overflowing
			// collapsed text is cut and given the show-more label. An overflowing expanded text is
			// followed on a new line by the show-less label.
			if (isOverflowing(overflowingState)) {
				if (!isExpanded(expandedState)) {
					// Shorten the visible part so the "show more" label fits, then drop trailing blanks and dots.
					String visibleText = text.substring(0, getCollapsedEndOffset(collapsedEndOffset));
					Intrinsics.checkNotNullExpressionValue(visibleText, "substring(...)");
					String shortened = StringsKt.dropLast(visibleText, showMoreText.length() + 4);
					int index = StringsKt.getLastIndex(shortened);
					String trimmed;
					// Walks back from the last character, past whitespace and dots, so the
					// appended "..." never follows a blank or stacks onto dots. A string made of
					// nothing else ends up empty.
					while (true) {
						if (-1 >= index) {
							trimmed = "";
							break;
						}
						char ch = shortened.charAt(index);
						if (!Character.isWhitespace(ch) && ch != '.') {
							trimmed = shortened.substring(0, index + 1);
							Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
							break;
						}
						index--;
					}
					builder.append(trimmed);
					int styleIndex = builder.pushStyle(ellipsisStyle2);
					// The style is popped even when append throws, which keeps the builder's style
					// stack balanced.
					try {
						builder.append("... " + showMoreText);
						builder.pop(styleIndex);
					} catch (Throwable th) {
						builder.pop(styleIndex);
						throw th;
					}
				} else {
					builder.append(text);
					int styleIndex2 = builder.pushStyle(showLessStyle2);
					try {
						builder.append("\n" + showLessText);
						builder.pop(styleIndex2);
					} catch (Throwable th2) {
						builder.pop(styleIndex2);
						throw th2;
					}
				}
			} else {
				builder.append(text);
			}
			AnnotatedString annotatedText = builder.toAnnotatedString();
			// An expanded text has no line limit, so the whole text plus the show-less line can be
			// laid out.
			int effectiveMaxLines = isExpanded(expandedState) ? Integer.MAX_VALUE : maxLines;
			composer.startReplaceGroup(1895565106);
			// Tests the maxLines flag slot for the value set when the composer reported a change.
			// A new limit then rebuilds the callback, which captures the limit by value.
			boolean maxLinesChanged = (458752 & dirty) == 131072;
			// A new text has new overflow and offset states, which the lambda captures too.
			boolean layoutTextChanged = composer.changed(text);
			Object layoutCallbackCache = composer.rememberedValue();
			// The callback is rebuilt when the text changes because a new text brings new overflow
			// and offset states.
			if (maxLinesChanged || layoutTextChanged || layoutCallbackCache == Composer.Companion.getEmpty()) {
				int capturedMaxLines = maxLines;
				layoutCallbackCache = (Function1) layoutResult -> dispatchTextLayout(capturedMaxLines, expandedState, overflowingState, collapsedEndOffset, (TextLayoutResult) layoutResult);
				composer.updateRememberedValue(layoutCallbackCache);
			}
			Function1 onTextLayoutCallback = (Function1) layoutCallbackCache;
			composer.endReplaceGroup();
			// Repacks this function's change flags into the slot layout of the text call's
			// parameters, so that call can skip arguments that have not changed.
			ExpandableTextBridge.text(annotatedText, textModifier, color, fontSize, fontFamily2, null, null, 0L, null, textAlign2, 0L, 0, false, effectiveMaxLines, 0, null, onTextLayoutCallback, style2, composer,
					dirty1 & 896 | dirty1 << 6 & 7168 | dirty << 3 & 57344 | dirty1 << 27 & 1879048192, dirty << 15 & 29360128, 56800);
			composer.endNode();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			// Passes the resolved values, not the raw arguments. Together with bit 0 added on
			// restart, this makes the next pass reuse them and not run the default logic again.
			scope.updateScope(new ExpandableTextRestart(modifier2, columnModifier2, style2, fontFamily2, text, maxLines, showMoreText, ellipsisStyle2, showLessText, showLessStyle2, textAlign2, fontSize, color, changed, changed1, defaults));
		}
	}

	/**
	 * Reads the snapshot state, so composition and the layout callback both see the latest toggle.
	 */
	private static final boolean isExpanded(MutableState expandedState) {
		return ((Boolean) expandedState.getValue()).booleanValue();
	}

	/**
	 * Flips the stored value, so every click alternates between the collapsed and expanded forms.
	 */
	private static final Unit toggleExpanded(MutableState expandedState) {
		setExpanded(expandedState, !isExpanded(expandedState));
		return Unit.INSTANCE;
	}

	// Records the end of the last allowed line once the collapsed text overflows.
	private static final Unit onTextLayout(int maxLines, MutableState expandedState, MutableState overflowingState, MutableIntState collapsedEndOffset, TextLayoutResult textLayoutResult) {
		// Does nothing while the text is expanded, so the offset always comes from a collapsed
		// layout that is cut at maxLines.
		Intrinsics.checkNotNullParameter(textLayoutResult, "textLayoutResult");
		if (!isExpanded(expandedState) && textLayoutResult.getHasVisualOverflow()) {
			setOverflowing(overflowingState, true);
			setCollapsedEndOffset(collapsedEndOffset, textLayoutResult.getLineEnd(maxLines - 1, false));
		}
		return Unit.INSTANCE;
	}

	private static final Unit recomposeExpandableText(Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, String text, int maxLines, String showMoreText, SpanStyle ellipsisStyle, String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, int changed, int changed1, int defaults, Composer composer, int forceFlags) {
		// Adds bit 0 to changed so the restarted call keeps the arguments it resolved earlier. The
		// updateChangedFlags calls adjust the other flag bits for reuse in a restart.
		ExpandableTextContent(modifier, columnModifier, style, fontFamily, text, maxLines, showMoreText, ellipsisStyle, showLessText, showLessStyle, textAlign, fontSize, color, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), defaults);
		return Unit.INSTANCE;
	}

	private static final void setExpanded(MutableState expandedState, boolean z) {
		expandedState.setValue(Boolean.valueOf(z));
	}

	private static final boolean isOverflowing(MutableState overflowingState) {
		return ((Boolean) overflowingState.getValue()).booleanValue();
	}

	private static final void setOverflowing(MutableState overflowingState, boolean z) {
		overflowingState.setValue(Boolean.valueOf(z));
	}

	/**
	 * Read on each composition that shortens the text; it is 0 until a collapsed layout has
	 * overflowed.
	 */
	private static final int getCollapsedEndOffset(MutableIntState collapsedEndOffset) {
		return collapsedEndOffset.getIntValue();
	}

	private static final void setCollapsedEndOffset(MutableIntState collapsedEndOffset, int i) {
		collapsedEndOffset.setIntValue(i);
	}
}
