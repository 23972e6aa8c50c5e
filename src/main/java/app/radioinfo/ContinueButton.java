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
final class ContinueButton implements Function3 {
    /**
     * Draws the same string as ContinueButtonScreen and ContinueButtonDialog. Only the number
     * given to traceEventStart, 1706537623 here, tells them apart.
     */
    public static final ContinueButton INSTANCE = new ContinueButton();

    ContinueButton() {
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
            // Key 16 reaches here only when getSkipping() is false, while keys such as 0, 1 or 17 always do.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1706537623, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-2.<anonymous> (RadioInfoActivity.kt:731)");
            }
            RadioInfoComposeKt.text(StringResources_androidKt.stringResource(R.string.text_continue, composer, 6), null, ColorKt.Color(0xFFFFFFFF), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
