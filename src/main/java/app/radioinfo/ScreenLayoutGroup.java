/*
 * Runs RadioInfoComposeKt.screenContent inside a Compose restart group and records how to run it
 * again with the same inputs. screenLayout opens the group, casts the twenty part objects to
 * composable lambdas, and passes them with the theme, info state, ad id and the three changed-flag
 * words to screenContent. It then closes the group and, when the runtime returns a scope, packs
 * the same values into a RadioInfoContent for a later invalidation. recompose is the entry that
 * rerun goes through: it calls screenLayout again with adjusted flags.
 */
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
    /**
     * The composer matches this group across recompositions by this key, so it must not change
     * between runs.
     */
    private static final int KEY = -1105431744;

    /**
     * Only static entry points are used, so the constructor is private.
     */
    private ScreenLayoutGroup() {
    }

    public static void screenLayout(Object logo, Object name, Object website, Object share, Object favorite, Object news, Object genres,
            Object tags, Object websiteLink, Object streamName, Object descriptionLine, Object ad, Object back, Object description, Object info,
            Object bitrate, Object similar, Object streamUrl, Object footer, Object approvedMark,
            RadioTheme theme, MutableState showInfo, int nativeId, Composer parentComposer, int changed, int changed1, int changed2) {
        // Every call must close this group with endRestartGroup on the same composer, and the body
        // must run on the composer returned here.
        Composer composer = parentComposer.startRestartGroup(KEY);
        RadioInfoComposeKt.screenContent((Function2) logo, (Function2) name, (Function2) website, (Function2) share, (Function2) favorite, (Function2) news, (Function2) genres,
                (Function2) tags, (Function2) websiteLink, (Function2) streamName, (Function2) descriptionLine, (Function2) ad, (Function2) back, (Function2) description,
                (Function2) info, (Function2) bitrate, (Function2) similar, (Function2) streamUrl, (Function2) footer, (Function2) approvedMark,
                theme, showInfo, nativeId, composer, changed, changed1, changed2);
        // A null scope means the runtime has no rerun to record, so a RadioInfoContent is only
        // built when one is needed.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart keeps the flag words exactly as this call received them; recompose
            // adjusts them on each rerun.
            scope.updateScope(new RadioInfoContent((Function2) logo, (Function2) name, (Function2) website, (Function2) share, (Function2) favorite, (Function2) news, (Function2) genres,
                    (Function2) tags, (Function2) websiteLink, (Function2) streamName, (Function2) descriptionLine, (Function2) ad, (Function2) back, (Function2) description,
                    (Function2) info, (Function2) bitrate, (Function2) similar, (Function2) streamUrl, (Function2) footer, (Function2) approvedMark,
                    theme, showInfo, nativeId, changed, changed1, changed2));
        }
    }

    /** Bit 0 of changed marks the run as a restart, as in ExpandableTextKt.recompose. */
    public static Unit recompose(Object logo, Object name, Object website, Object share, Object favorite, Object news, Object genres,
            Object tags, Object websiteLink, Object streamName, Object descriptionLine, Object ad, Object back, Object description, Object info,
            Object bitrate, Object similar, Object streamUrl, Object footer, Object approvedMark,
            RadioTheme theme, MutableState showInfo, int nativeId, int changed, int changed1, int changed2, Composer composer, int force) {
        // Only the first word gets bit 0, and all three pass through updateChangedFlags before
        // screenLayout reopens the group on the composer the runtime supplies.
        screenLayout(logo, name, website, share, favorite, news, genres, tags, websiteLink, streamName, descriptionLine, ad, back, description, info,
                bitrate, similar, streamUrl, footer, approvedMark, theme, showInfo, nativeId, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1), RecomposeScopeImplKt.updateChangedFlags(changed2));
        return Unit.INSTANCE;
    }
}
