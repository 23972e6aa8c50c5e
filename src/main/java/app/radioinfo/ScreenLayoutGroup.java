package app.radioinfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.cylerex.skradio.viewModel.RadioTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * screenLayout in compiled form: a restart group around RadioInfoComposeKt.screenContent, whose
 * restart is a RadioInfoContent keeping the parts, theme, info state, ad id and changed flags; the
 * restart comes back through RadioInfoComposeKt.showScreenLayout to recompose, as
 * ExpandableTextRestart comes back to ExpandableTextKt.recompose. The parts are composable lambdas
 * (Function2 of a composer and changed flags); Kotlin hands them over as plain objects.
 */
public final class ScreenLayoutGroup {
    private static final int KEY = -1105431744;

    private ScreenLayoutGroup() {
    }

    public static void screenLayout(Object c1, Object c2, Object c3, Object c4, Object c5, Object c6, Object c7, Object c8, Object c9, Object c10, Object c11, Object c12, Object c13, Object c14, Object c15, Object c16, Object c17, Object c18, Object c19, Object c20,
            RadioTheme theme, MutableState showInfo, int nativeId, Composer parentComposer, int changed, int changed1, int changed2) {
        Composer composer = parentComposer.startRestartGroup(KEY);
        RadioInfoComposeKt.screenContent((Function2) c1, (Function2) c2, (Function2) c3, (Function2) c4, (Function2) c5, (Function2) c6, (Function2) c7, (Function2) c8, (Function2) c9, (Function2) c10,
                (Function2) c11, (Function2) c12, (Function2) c13, (Function2) c14, (Function2) c15, (Function2) c16, (Function2) c17, (Function2) c18, (Function2) c19, (Function2) c20,
                theme, showInfo, nativeId, composer, changed, changed1, changed2);
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RadioInfoContent((Function2) c1, (Function2) c2, (Function2) c3, (Function2) c4, (Function2) c5, (Function2) c6, (Function2) c7, (Function2) c8, (Function2) c9, (Function2) c10,
                    (Function2) c11, (Function2) c12, (Function2) c13, (Function2) c14, (Function2) c15, (Function2) c16, (Function2) c17, (Function2) c18, (Function2) c19, (Function2) c20,
                    theme, showInfo, nativeId, changed, changed1, changed2));
        }
    }

    /** Bit 0 of changed marks the run as a restart, as in ExpandableTextKt.recompose. */
    public static Unit recompose(Object c1, Object c2, Object c3, Object c4, Object c5, Object c6, Object c7, Object c8, Object c9, Object c10, Object c11, Object c12, Object c13, Object c14, Object c15, Object c16, Object c17, Object c18, Object c19, Object c20,
            RadioTheme theme, MutableState showInfo, int nativeId, int changed, int changed1, int changed2, Composer composer, int force) {
        screenLayout(c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, theme, showInfo, nativeId, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), RecomposeScopeImplKt.updateChangedFlags(changed2));
        return Unit.INSTANCE;
    }
}
