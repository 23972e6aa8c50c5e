package app.radioinfo;

import androidx.compose.ui.res.StringResources_androidKt;

import com.cylerex.rsradio.R;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppTitleScreen implements Function2 {
    /**
     * Shows the same string as LeavingAppTitleDialog. Only -210555733, which is also given to
     * composableLambdaInstance, tells them apart.
     */
    public static final LeavingAppTitleScreen INSTANCE = new LeavingAppTitleScreen();

    LeavingAppTitleScreen() {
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
            // Key 2 draws only when getSkipping() is false. Any key whose low two bits are not 10, such as
            // 3, always draws.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-210555733, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-4.<anonymous> (RadioInfoActivity.kt:720)");
            }
            RadioInfoComposeKt.text(StringResources_androidKt.stringResource(R.string.leaving_app_title, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
