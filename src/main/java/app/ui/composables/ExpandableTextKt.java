package app.ui.composables;

import functions.AdListener;
import functions.Function1;
import functions.NativeAdCallback;

import jvm.Intrinsics;

import text.AnnotatedString;
import text.SpanStyle;
import text.TextLayoutResult;
import text.TextStyle;

import graphics.Color;

import font.FontStyle;
import font.FontWeight;

import material.TextKt;

import runtime.Applier;
import runtime.ComposablesKt;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;
import runtime.MutableIntState;
import runtime.MutableState;
import runtime.RecomposeScopeImplKt;
import runtime.ScopeUpdateScope;
import runtime.SnapshotIntStateKt;
import runtime.SnapshotStateKt;
import runtime.Updater;

import strings.TextUtils2;

import style.TextAlign;

import unit.TextUnit;

import core.Unit;

import measure.MeasurePolicy;

import node.ComposeUiNode;

import ui.Alignment;
import ui.ComposedModifierKt;
import ui.Modifier;

public abstract class ExpandableTextKt {
	public static Unit recompose(Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, String text, int maxLines, String showMoreText, SpanStyle ellipsisStyle, String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, int changed, int changed1, int defaults, Composer composer, int forceFlags) {
		return recomposeExpandableText(modifier, columnModifier, style, fontFamily, text, maxLines, showMoreText, ellipsisStyle, showLessText, showLessStyle, textAlign, fontSize, color, changed, changed1, defaults, composer, forceFlags);
	}

	public static Unit dispatchTextLayout(int maxLines, MutableState expandedState, MutableState overflowingState, MutableIntState collapsedEndOffset, TextLayoutResult textLayoutResult) {
		return onTextLayout(maxLines, expandedState, overflowingState, collapsedEndOffset, textLayoutResult);
	}

	public static final void ExpandableTextContent(final Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, final String text, int maxLines, final String showMoreText, SpanStyle ellipsisStyle, final String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, Composer parentComposer, int changed, int changed1, final int defaults) {
		Intrinsics.f(text, "text");
		Intrinsics.f(showMoreText, "showMoreText");
		Intrinsics.f(showLessText, "showLessText");
		Composer composer = parentComposer.o(523924243);
		int defaultModifier = defaults & 1;
		int dirty;
		if (defaultModifier != 0) {
			dirty = changed | 6;
		} else if ((changed & 6) == 0) {
			dirty = (composer.O(modifier) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		int defaultColumnModifier = defaults & 2;
		if (defaultColumnModifier != 0) {
			dirty |= 48;
		} else if ((changed & 48) == 0) {
			dirty |= composer.O(columnModifier) ? 32 : 16;
		}
		// Reused below as the unchanged value for the color slot.
		int notChangedFlag = 128;
		if ((changed & 384) == 0) {
			dirty |= (defaults & 4) == 0 && composer.O(style) ? 256 : 128;
		}
		int defaultFontFamily = defaults & 8;
		if (defaultFontFamily != 0) {
			dirty |= 3072;
		} else if ((changed & 3072) == 0) {
			dirty |= composer.O(fontFamily) ? 2048 : 1024;
		}
		if ((defaults & 16) != 0) {
			dirty |= 24576;
		} else if ((changed & 24576) == 0) {
			dirty |= composer.O(text) ? 16384 : 8192;
		}
		int defaultMaxLines = defaults & 32;
		if (defaultMaxLines != 0) {
			dirty |= 196608;
		} else if ((changed & 196608) == 0) {
			dirty |= composer.g(maxLines) ? 131072 : 65536;
		}
		if ((defaults & 64) != 0) {
			dirty |= 1572864;
		} else if ((changed & 1572864) == 0) {
			dirty |= composer.O(showMoreText) ? 1048576 : 524288;
		}
		int defaultEllipsisStyle = defaults & 128;
		if (defaultEllipsisStyle != 0) {
			dirty |= 12582912;
		} else if ((changed & 12582912) == 0) {
			dirty |= composer.O(ellipsisStyle) ? 8388608 : 4194304;
		}
		int showLessTextFlags;
		if ((defaults & 256) != 0) {
			showLessTextFlags = 100663296;
			dirty |= showLessTextFlags;
		} else if ((100663296 & changed) == 0) {
			showLessTextFlags = composer.O(showLessText) ? 67108864 : 33554432;
			dirty |= showLessTextFlags;
		}
		if ((805306368 & changed) == 0) {
			dirty |= (defaults & 512) == 0 && composer.O(showLessStyle) ? 536870912 : 268435456;
		}
		int defaultTextAlign = defaults & 1024;
		int dirty1;
		if (defaultTextAlign != 0) {
			dirty1 = changed1 | 6;
		} else if ((changed1 & 6) == 0) {
			dirty1 = changed1 | (composer.O(textAlign) ? 4 : 2);
		} else {
			dirty1 = changed1;
		}
		int defaultFontSize = defaults & 2048;
		if (defaultFontSize != 0) {
			dirty1 |= 48;
		} else if ((changed1 & 48) == 0) {
			dirty1 |= composer.h(fontSize) ? 32 : 16;
		}
		int defaultColor = defaults & 4096;
		if (defaultColor != 0) {
			dirty1 |= 384;
		} else if ((changed1 & 384) == 0) {
			dirty1 |= composer.h(color) ? 256 : notChangedFlag;
		}
		Modifier modifier2;
		Modifier columnModifier2;
		TextStyle style2;
		FontStyle fontFamily2;
		SpanStyle ellipsisStyle2;
		SpanStyle showLessStyle2;
		TextAlign textAlign2;
		// Skip only when bit 0 is clear and every parameter slot holds just its low bit (2, 16,
		// 128, ...); a slot holding its high bit (4, 32, 256, ...) forces a full run.
		if ((306783379 & dirty) == 306783378 && (dirty1 & 147) == 146 && composer.r()) {
			composer.y();
			modifier2 = modifier;
			columnModifier2 = columnModifier;
			style2 = style;
			fontFamily2 = fontFamily;
			ellipsisStyle2 = ellipsisStyle;
			showLessStyle2 = showLessStyle;
			textAlign2 = textAlign;
		} else {
			composer.n();
			// Bit 0 of changed is set only by recomposeExpandableText, and the restart passes the
			// values already resolved by the last run, so defaults are not applied again here.
			if ((changed & 1) != 0 && !composer.D()) {
				composer.y();
				if ((defaults & 4) != 0) {
					// The style default comes from the composer rather than a constant, so its
					// slot (bits 7-9) is cleared instead of kept as a fixed value.
					dirty &= -897;
				}
				modifier2 = modifier;
				columnModifier2 = columnModifier;
				style2 = style;
				fontFamily2 = fontFamily;
				ellipsisStyle2 = ellipsisStyle;
				textAlign2 = textAlign;
				// Clears bits 28-30, the showLessStyle slot, because that default is derived from
				// ellipsisStyle.
				dirty = (defaults & 512) != 0 ? dirty & 0x8fffffff : dirty;
				showLessStyle2 = showLessStyle;
			} else {
				if (defaultModifier != 0) {
					modifier2 = Modifier.a_5;
				} else {
					modifier2 = modifier;
				}
				if (defaultColumnModifier != 0) {
					columnModifier2 = Modifier.a_5;
				} else {
					columnModifier2 = columnModifier;
				}
				if ((defaults & 4) != 0) {
					style2 = (TextStyle) composer.s(TextKt.c());
					dirty &= -897;
				} else {
					style2 = style;
				}
				fontFamily2 = defaultFontFamily != 0 ? null : fontFamily;
				if (defaultMaxLines != 0) {
					// Six lines when no limit is given.
					maxLines = 6;
				}
				if (defaultEllipsisStyle != 0) {
					// Only the font weight argument is given; the mask 65531 (every bit but bit 2)
					// leaves all other arguments at their defaults.
					ellipsisStyle2 = new SpanStyle(0L, 0L, FontWeight.x.d(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null);
				} else {
					ellipsisStyle2 = ellipsisStyle;
				}
				if ((defaults & 512) != 0) {
					dirty &= 0x8fffffff;
					// By default the show-less label reuses the ellipsis style, so both labels
					// look the same unless one is passed.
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
					fontSize = TextUnit.b.a();
				}
				if (defaultColor != 0) {
					color = Color.b.g();
				}
			}
			composer.N();
			if (ComposerKt.G()) {
				ComposerKt.O(523924243, dirty, dirty1, "com.example.app.ui.composables.ExpandableText (ExpandableText.kt:42)");
			}
			// Whether the user has expanded the text.
			composer.P(-962659172);
			Object expandedCache = composer.e();
			Composer.Companion composerCompanion = Composer.a;
			if (expandedCache == composerCompanion.a()) {
				expandedCache = SnapshotStateKt.e(Boolean.FALSE, null, 2, null);
				composer.G(expandedCache);
			}
			final MutableState expandedState = (MutableState) expandedCache;
			composer.F();
			// Whether the collapsed text exceeds the allowed number of lines.
			composer.P(-962657380);
			Object overflowingCache = composer.e();
			if (overflowingCache == composerCompanion.a()) {
				overflowingCache = SnapshotStateKt.e(Boolean.FALSE, null, 2, null);
				composer.G(overflowingCache);
			}
			final MutableState overflowingState = (MutableState) overflowingCache;
			composer.F();
			// Character offset where the last visible collapsed line ends.
			composer.P(-962655461);
			Object offsetCache = composer.e();
			if (offsetCache == composerCompanion.a()) {
				offsetCache = SnapshotIntStateKt.a(0);
				composer.G(offsetCache);
			}
			final MutableIntState collapsedEndOffset = (MutableIntState) offsetCache;
			composer.F();
			Modifier.Companion modifierCompanion = Modifier.a_5;
			// The overflow flag is passed next to the toggle, so click handling follows whether
			// the collapsed text overflows.
			boolean overflowing = isOverflowing(overflowingState);
			composer.P(-962652766);
			Object toggleCache = composer.e();
			if (toggleCache == composerCompanion.a()) {
				// Built once; it captures only the cached state object, so the same instance
				// serves every recomposition.
				toggleCache = (AdListener) () -> toggleExpanded(expandedState);
				composer.G(toggleCache);
			}
			AdListener toggle = (AdListener) toggleCache;
			composer.F();
			Modifier clickableModifier = androidx.compose.foundation.d_2.d(modifierCompanion, overflowing, null, null, toggle, 6, null).e(modifier2);
			MeasurePolicy measurePolicy = androidx.compose.foundation.layout.b_2.h(Alignment.a.n(), false);
			int compositeKeyHash = ComposablesKt.a(composer, 0);
			CompositionLocalMap localMap = composer.C();
			Modifier materializedModifier = ComposedModifierKt.e(composer, clickableModifier);
			ComposeUiNode.Companion nodeCompanion = ComposeUiNode.t;
			AdListener nodeFactory = nodeCompanion.a();
			if (!(composer.u() instanceof Applier)) {
				ComposablesKt.b();
			}
			composer.q();
			if (composer.m()) {
				composer.z(nodeFactory);
			} else {
				composer.E();
			}
			Composer nodeComposer = Updater.a(composer);
			Updater.b(nodeComposer, measurePolicy, nodeCompanion.c());
			Updater.b(nodeComposer, localMap, nodeCompanion.e());
			NativeAdCallback setCompositeKeyHash = nodeCompanion.b();
			// The hash is written only on insert or when it differs from the stored one.
			if (nodeComposer.m() || !Intrinsics.a(nodeComposer.e(), compositeKeyHash)) {
				nodeComposer.G(compositeKeyHash);
				nodeComposer.Q(compositeKeyHash, setCompositeKeyHash);
			}
			Updater.b(nodeComposer, materializedModifier, nodeCompanion.d());
			androidx.compose.foundation.layout.d_2 boxScope = androidx.compose.foundation.layout.d_2.a;
			Modifier textModifier = androidx.compose.animation.a_2.b(androidx.compose.foundation.layout.k_2.g(columnModifier2, 0.0f, 1, null), null, null, 3, null);
			AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
			if (isOverflowing(overflowingState)) {
				if (!isExpanded(expandedState)) {
					// Shorten the visible part so the "show more" label fits, then drop trailing blanks and dots.
					String visibleText = text.substring(0, getCollapsedEndOffset(collapsedEndOffset));
					Intrinsics.e(visibleText, "substring(...)");
					// The extra 4 matches the "... " prefix appended below; with a show-more label
					// of "more" (4 chars) the second argument is 8.
					String shortened = TextUtils2.N0(visibleText, showMoreText.length() + 4);
					int index = TextUtils2.N(shortened);
					String trimmed;
					// Walks back from the end, dropping spaces and dots so the appended "..." is
					// not doubled; if every character is dropped the result is empty.
					while (true) {
						if (-1 >= index) {
							trimmed = "";
							break;
						}
						char ch = shortened.charAt(index);
						if (!Character.isWhitespace(ch) && ch != '.') {
							trimmed = shortened.substring(0, index + 1);
							Intrinsics.e(trimmed, "substring(...)");
							break;
						}
						index--;
					}
					builder.h(trimmed);
					// The style is popped on both paths so its range closes even if appending
					// throws.
					int styleIndex = builder.k(ellipsisStyle2);
					try {
						builder.h("... " + showMoreText);
						Unit unit = Unit.a;
						builder.j(styleIndex);
					} catch (Throwable th) {
						builder.j(styleIndex);
						throw th;
					}
				} else {
					builder.h(text);
					int styleIndex2 = builder.k(showLessStyle2);
					try {
						// The newline puts the show-less label on its own line below the full
						// text.
						builder.h("\n" + showLessText);
						Unit unit2 = Unit.a;
						builder.j(styleIndex2);
					} catch (Throwable th2) {
						builder.j(styleIndex2);
						throw th2;
					}
				}
			} else {
				builder.h(text);
			}
			AnnotatedString annotatedText = builder.l();
			// Expanded text has no line limit; collapsed text is capped at maxLines.
			int effectiveMaxLines = isExpanded(expandedState) ? Integer.MAX_VALUE : maxLines;
			composer.P(1895565106);
			// 458752 covers bits 16-18, the maxLines slot; 131072 means maxLines was marked as
			// changed, and the lambda captures maxLines, so it is rebuilt then.
			boolean maxLinesChanged = (458752 & dirty) == 131072;
			Object layoutCallbackCache = composer.e();
			if (maxLinesChanged || layoutCallbackCache == Composer.a.a()) {
				int capturedMaxLines = maxLines;
				layoutCallbackCache = (Function1) layoutResult -> dispatchTextLayout(capturedMaxLines, expandedState, overflowingState, collapsedEndOffset, (TextLayoutResult) layoutResult);
				composer.G(layoutCallbackCache);
			}
			Function1 onTextLayoutCallback = (Function1) layoutCallbackCache;
			composer.F();
			TextKt.b(annotatedText, textModifier, color, fontSize, fontFamily2, null, null, 0L, null, textAlign2, 0L, 0, false, effectiveMaxLines, 0, null, onTextLayoutCallback, style2, composer,
					dirty1 & 896 | dirty1 << 6 & 7168 | dirty << 3 & 57344 | dirty1 << 27 & 1879048192, dirty << 15 & 29360128, 56800);
			composer.M();
			if (ComposerKt.G()) {
				ComposerKt.N();
			}
		}
		ScopeUpdateScope scope = composer.v();
		if (scope != null) {
			// The restart reuses the resolved values with the original changed and defaults flags.
			scope.a(new ExpandableTextRestart(modifier2, columnModifier2, style2, fontFamily2, text, maxLines, showMoreText, ellipsisStyle2, showLessText, showLessStyle2, textAlign2, fontSize, color, changed, changed1, defaults));
		}
	}

	private static final boolean isExpanded(MutableState expandedState) {
		return ((Boolean) expandedState.getValue_2()).booleanValue();
	}

	private static final Unit toggleExpanded(MutableState expandedState) {
		setExpanded(expandedState, !isExpanded(expandedState));
		return Unit.a;
	}

	// Records the end of the last allowed line once the collapsed text overflows.
	private static final Unit onTextLayout(int maxLines, MutableState expandedState, MutableState overflowingState, MutableIntState collapsedEndOffset, TextLayoutResult textLayoutResult) {
		Intrinsics.f(textLayoutResult, "textLayoutResult");
		if (!isExpanded(expandedState) && textLayoutResult.i()) {
			setOverflowing(overflowingState, true);
			setCollapsedEndOffset(collapsedEndOffset, TextLayoutResult.o(textLayoutResult, maxLines - 1, false, 2, null));
		}
		return Unit.a;
	}

	private static final Unit recomposeExpandableText(Modifier modifier, Modifier columnModifier, TextStyle style, FontStyle fontFamily, String text, int maxLines, String showMoreText, SpanStyle ellipsisStyle, String showLessText, SpanStyle showLessStyle, TextAlign textAlign,
			long fontSize, long color, int changed, int changed1, int defaults, Composer composer, int forceFlags) {
		// Setting bit 0 marks this as a restart call, which the check near the top uses to keep
		// the passed values.
		ExpandableTextContent(modifier, columnModifier, style, fontFamily, text, maxLines, showMoreText, ellipsisStyle, showLessText, showLessStyle, textAlign, fontSize, color, composer, RecomposeScopeImplKt.a(changed | 1), RecomposeScopeImplKt.a(changed1), defaults);
		return Unit.a;
	}

	private static final void setExpanded(MutableState expandedState, boolean z) {
		expandedState.setValue(Boolean.valueOf(z));
	}

	private static final boolean isOverflowing(MutableState overflowingState) {
		return ((Boolean) overflowingState.getValue_2()).booleanValue();
	}

	private static final void setOverflowing(MutableState overflowingState, boolean z) {
		overflowingState.setValue(Boolean.valueOf(z));
	}

	private static final int getCollapsedEndOffset(MutableIntState collapsedEndOffset) {
		return collapsedEndOffset.c();
	}

	private static final void setCollapsedEndOffset(MutableIntState collapsedEndOffset, int i) {
		collapsedEndOffset.i(i);
	}
}
