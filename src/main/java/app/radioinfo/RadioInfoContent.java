package app.radioinfo;

import dg.p_2;

import n0.m_2;
import n0.q1_2;

import com.cylerex.skradio.viewModel.RadioTheme;

/**
 * Keeps every argument of showScreenLayout except the composer and the changed value, and passes
 * them back unchanged each time m runs.
 */
public final class RadioInfoContent implements p_2 {

    public final p_2 titleContent;

    public final p_2 bodyContent;

    public final p_2 footerContent;

    public final p_2 buttonContent;

    public final p_2 stepContent1;

    public final p_2 stepContent2;

    public final p_2 stepContent3;

    public final p_2 stepContent4;

    public final p_2 stepContent5;

    public final p_2 stepContent6;

    public final p_2 stepContent7;

    public final p_2 stepContent8;

    public final p_2 stepContent9;

    public final p_2 stepContent10;

    public final p_2 stepContent11;

    public final p_2 stepContent12;

    public final p_2 stepContent13;

    public final p_2 stepContent14;

    public final p_2 stepContent15;

    public final p_2 stepContent16;

    public final RadioTheme viewModel;

    public final q1_2 dismiss;

    public final int index;

    public final int count;

    public final int flags;

    public final int seed;

    /**
     * All twenty content slots have type p_2, so swapping two of them here or in the forwarding
     * call still compiles. Keep the order identical to showScreenLayout.
     */
    public RadioInfoContent(p_2 titleContent, p_2 bodyContent, p_2 footerContent, p_2 buttonContent, p_2 stepContent1, p_2 stepContent2, p_2 stepContent3, p_2 stepContent4, p_2 stepContent5, p_2 stepContent6, p_2 stepContent7, p_2 stepContent8, p_2 stepContent9, p_2 stepContent10, p_2 stepContent11, p_2 stepContent12, p_2 stepContent13, p_2 stepContent14, p_2 stepContent15, p_2 stepContent16, RadioTheme viewModel, q1_2 dismiss, int index, int count, int flags, int seed) {

        this.titleContent = titleContent;

        this.bodyContent = bodyContent;

        this.footerContent = footerContent;

        this.buttonContent = buttonContent;

        this.stepContent1 = stepContent1;

        this.stepContent2 = stepContent2;

        this.stepContent3 = stepContent3;

        this.stepContent4 = stepContent4;

        this.stepContent5 = stepContent5;

        this.stepContent6 = stepContent6;

        this.stepContent7 = stepContent7;

        this.stepContent8 = stepContent8;

        this.stepContent9 = stepContent9;

        this.stepContent10 = stepContent10;

        this.stepContent11 = stepContent11;

        this.stepContent12 = stepContent12;

        this.stepContent13 = stepContent13;

        this.stepContent14 = stepContent14;

        this.stepContent15 = stepContent15;

        this.stepContent16 = stepContent16;

        this.viewModel = viewModel;

        this.dismiss = dismiss;

        this.index = index;

        this.count = count;

        this.flags = flags;

        this.seed = seed;
    }

    /**
     * changed is cast to Integer, not Number, so a boxed Long or Short throws ClassCastException.
     * composer must be an m_2.
     */
    @Override public final Object m(Object composer, Object changed) {

        return RadioInfoComposeKt.showScreenLayout(this.titleContent, this.bodyContent, this.footerContent, this.buttonContent, this.stepContent1, this.stepContent2, this.stepContent3, this.stepContent4, this.stepContent5, this.stepContent6, this.stepContent7, this.stepContent8, this.stepContent9, this.stepContent10, this.stepContent11, this.stepContent12, this.stepContent13, this.stepContent14, this.stepContent15, this.stepContent16, this.viewModel, this.dismiss, this.index, this.count, this.flags, this.seed, (m_2) composer, (Integer) changed);
    }
}
