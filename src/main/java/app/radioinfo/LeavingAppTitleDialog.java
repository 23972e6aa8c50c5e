package app.radioinfo;

import b2.g_2;

import com.cylerex.rsradio.R;

import dg.p_2;

import k0.h0_2;

import n0.m_2;

import qf.x_2;

/* compiled from: RadioInfoActivity.kt */
final class LeavingAppTitleDialog implements p_2 {
    public static final LeavingAppTitleDialog INSTANCE = new LeavingAppTitleDialog();

    LeavingAppTitleDialog() {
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
            // Only bits 1 and 2 of key matter. With key 3 or 0 this always draws, and with key 2
            // it draws only when r() is false.
            if (n0.p_2.G()) {
                n0.p_2.O(1618973075, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-10.<anonymous> (RadioInfoActivity.kt:872)");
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
