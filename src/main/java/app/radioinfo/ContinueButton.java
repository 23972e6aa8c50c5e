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
final class ContinueButton implements q_2 {
    /**
     * Draws the same string as ContinueButtonScreen and ContinueButtonDialog. Only the number
     * given to n0.p_2.O, 1706537623 here, tells them apart.
     */
    public static final ContinueButton INSTANCE = new ContinueButton();

    ContinueButton() {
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
            // Key 16 reaches here only when r() is false, while keys such as 0, 1 or 17 always do.
            if (n0.p_2.G()) {
                n0.p_2.O(1706537623, key, -1, "com.cylerex.skradio.activities.ComposableSingletons$RadioInfoActivityKt.lambda-2.<anonymous> (RadioInfoActivity.kt:731)");
            }
            h0_2.a(g_2.a(R.string.text_continue, composer, 6), null, u1_2.b.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (n0.p_2.G()) {
                n0.p_2.N();
                return;
            }
            return;
        }
        composer.y();
    }
}
