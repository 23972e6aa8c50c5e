package app.radioinfo;

import b2.g_2;

import com.cylerex.rsradio.R;

import dg.p_2;

import k0.h0_2;

import n0.m_2;

import qf.x_2;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppTitleScreen implements p_2 {
    /**
     * Shows the same string as LeavingAppTitleDialog. Only -210555733, which is also given to
     * c_2.b, tells them apart.
     */
    public static final LeavingAppTitleScreen INSTANCE = new LeavingAppTitleScreen();

    LeavingAppTitleScreen() {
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
            // Key 2 draws only when r() is false. Any key whose low two bits are not 10, such as
            // 3, always draws.
            if (n0.p_2.G()) {
                n0.p_2.O(-210555733, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-4.<anonymous> (RadioInfoActivity.kt:720)");
            }
            h0_2.a(g_2.a(R.string.leaving_app_title, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            if (n0.p_2.G()) {
                n0.p_2.N();
                return;
            }
            return;
        }
        composer.y();
    }
}
