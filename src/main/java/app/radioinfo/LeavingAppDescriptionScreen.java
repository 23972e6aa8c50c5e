package app.radioinfo;

import androidx.compose.ui.res.StringResources_androidKt;

import com.cylerex.rsradio.R;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppDescriptionScreen implements Function2 {
    /**
     * Shows the same string as LeavingAppDescriptionDialog. Only -1172180948, which is also given
     * to composableLambdaInstance, tells them apart.
     */
    public static final LeavingAppDescriptionScreen INSTANCE = new LeavingAppDescriptionScreen();

    LeavingAppDescriptionScreen() {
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
            // Key 2 draws only when getSkipping() is false. Key 0 or 3 always draws, because masking with 3
            // does not give 2.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1172180948, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-5.<anonymous> (RadioInfoActivity.kt:721)");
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
