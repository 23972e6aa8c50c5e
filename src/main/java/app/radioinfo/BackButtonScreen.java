package app.radioinfo;

import a0.s0_2;

import b2.g_2;

import com.cylerex.rsradio.R;

import dg.q_2;

import eg.p_2;

import g1.u1_2;

import k0.h0_2;

import n0.m_2;

import qf.x_2;

/* compiled from: RadioInfoActivity.kt */
final class BackButtonScreen implements q_2 {
    /**
     * Same string as BackButton. The number 1916440108 is the only difference and must match its
     * c_2.b entry.
     */
    public static final BackButtonScreen INSTANCE = new BackButtonScreen();

    BackButtonScreen() {
    }

    /**
     * obj2 must be an m_2 and obj3 a Number, or the casts throw. The result is always x_2.a.
     */
    @Override // dg.q_2
    public Object h(Object obj, Object obj2, Object obj3) {
        render((s0_2) obj, (m_2) obj2, ((Number) obj3).intValue());
        return x_2.a;
    }

    public final void render(s0_2 Button, m_2 composer, int key) {
        p_2.f(Button, "$this$Button");
        // Skip when nothing changed and the composer allows skipping.
        if ((key & 17) != 16 || !composer.r()) {
            // Keys such as 0, 1 or 17 always draw. Key 16 draws only when r() is false.
            if (n0.p_2.G()) {
                n0.p_2.O(1916440108, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-7.<anonymous> (RadioInfoActivity.kt:808)");
            }
            h0_2.a(g_2.a(R.string.back, composer, 6), null, u1_2.b.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (n0.p_2.G()) {
                n0.p_2.N();
                return;
            }
            return;
        }
        composer.y();
    }
}
