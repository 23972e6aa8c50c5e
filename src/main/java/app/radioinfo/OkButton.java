package app.radioinfo;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.ui.res.StringResources_androidKt;

import com.cylerex.rsradio.R;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.graphics.ColorKt;

import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

/* compiled from: RadioInfoActivity.kt */
final class OkButton implements Function3 {
    /**
     * Uses the same number, -424514577, as its entry in RadioInfoComposables.
     */
    public static final OkButton INSTANCE = new OkButton();

    OkButton() {
    }

    /**
     * obj2 must be a Composer and obj3 a Number, or the casts throw. The result is always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        render((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void render(RowScope Button, Composer composer, int key) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        // Skip when nothing changed and the composer allows skipping.
        if ((key & 17) != 16 || !composer.getSkipping()) {
            // Reached whenever key & 17 is not 16, for example with key 0 or 17, whatever getSkipping()
            // says. Key 16 gets here only when getSkipping() is false.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-424514577, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-1.<anonymous> (RadioInfoActivity.kt:655)");
            }
            RadioInfoComposeKt.text(StringResources_androidKt.stringResource(R.string.ok, composer, 6), null, ColorKt.Color(0xFFFFFFFF), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
