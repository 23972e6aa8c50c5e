package app.radioinfo;

import b2.g_2;

import com.cylerex.rsradio.R;

import dg.p_2;

import k0.h0_2;

import n0.m_2;

import qf.x_2;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppDescriptionScreen implements p_2 {
    /**
     * Shows the same string as LeavingAppDescriptionDialog. Only -1172180948, which is also given
     * to c_2.b, tells them apart.
     */
    public static final LeavingAppDescriptionScreen INSTANCE = new LeavingAppDescriptionScreen();

    LeavingAppDescriptionScreen() {
    }

    /**
     * obj must be an m_2 and obj2 a Number, or the casts throw. The result is always x_2.a.
     */
    @Override // dg.p_2
    public Object m(Object obj, Object obj2) {
        render((m_2) obj, ((Number) obj2).intValue());
        return x_2.a;
    }

    public final void render(m_2 composer, int key) {
        // Skip when nothing changed and the composer allows skipping.
        if ((key & 3) != 2 || !composer.r()) {
            // Key 2 draws only when r() is false. Key 0 or 3 always draws, because masking with 3
            // does not give 2.
            if (n0.p_2.G()) {
                n0.p_2.O(-1172180948, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-5.<anonymous> (RadioInfoActivity.kt:721)");
            }
            h0_2.a(g_2.a(R.string.leaving_app_description, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (n0.p_2.G()) {
                n0.p_2.N();
                return;
            }
            return;
        }
        composer.y();
    }
}
