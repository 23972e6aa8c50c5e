package app.radioinfo;

import androidx.compose.ui.res.StringResources_androidKt;

import com.cylerex.rsradio.R;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppDescriptionDialog implements Function2 {
    public static final LeavingAppDescriptionDialog INSTANCE = new LeavingAppDescriptionDialog();

    LeavingAppDescriptionDialog() {
    }

    /**
     * obj must be a Composer and obj2 a Number, or the casts throw. The result is always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object obj, Object obj2) {
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer composer, int key) {
        // Skip when nothing changed and the composer allows skipping.
        if ((key & 3) != 2 || !composer.getSkipping()) {
            // With key 3 or 0 this always draws, since 3 & 3 and 0 & 3 are not 2. Key 2 draws only
            // when getSkipping() is false.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1788116850, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-11.<anonymous> (RadioInfoActivity.kt:873)");
            }
            RadioInfoComposeKt.text(StringResources_androidKt.stringResource(R.string.leaving_app_description, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
