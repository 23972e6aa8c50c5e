/*
 * Packages one showScreenLayout call as a Function2, so it can run later wherever a two-argument
 * composable lambda is expected. Every captured field is final, so changing any title, body, step
 * or numeric argument needs a new instance.
 */
package app.radioinfo;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.cylerex.skradio.viewModel.RadioTheme;

/**
 * Keeps every argument of showScreenLayout except the composer and the changed value, and passes
 * them back unchanged each time invoke runs.
 */
public final class RadioInfoContent implements Function2 {

    /**
     * Slots are passed by position: titleContent must stay the first argument to showScreenLayout
     * and stepContent16 the twentieth.
     */
    public final Function2 titleContent;

    public final Function2 bodyContent;

    public final Function2 footerContent;

    public final Function2 buttonContent;

    public final Function2 stepContent1;

    public final Function2 stepContent2;

    public final Function2 stepContent3;

    public final Function2 stepContent4;

    public final Function2 stepContent5;

    public final Function2 stepContent6;

    public final Function2 stepContent7;

    public final Function2 stepContent8;

    public final Function2 stepContent9;

    public final Function2 stepContent10;

    public final Function2 stepContent11;

    public final Function2 stepContent12;

    public final Function2 stepContent13;

    public final Function2 stepContent14;

    public final Function2 stepContent15;

    public final Function2 stepContent16;

    /**
     * This is only a reference, so the same RadioTheme object reaches showScreenLayout on every
     * call.
     */
    public final RadioTheme viewModel;

    /**
     * Only the reference is fixed. The value inside this MutableState can still be changed by any
     * holder, and each invoke passes the same state object.
     */
    public final MutableState dismiss;

    /**
     * These four ints are the last arguments before the composer, in the order index, count,
     * flags, seed. All of them are ints, so swapping two still compiles.
     */
    public final int index;

    public final int count;

    public final int flags;

    public final int seed;

    /**
     * All twenty content slots have type Function2, so swapping two of them here or in the forwarding
     * call still compiles. Keep the order identical to showScreenLayout.
     */
    public RadioInfoContent(Function2 titleContent, Function2 bodyContent, Function2 footerContent, Function2 buttonContent, Function2 stepContent1, Function2 stepContent2, Function2 stepContent3, Function2 stepContent4, Function2 stepContent5, Function2 stepContent6, Function2 stepContent7, Function2 stepContent8, Function2 stepContent9, Function2 stepContent10, Function2 stepContent11, Function2 stepContent12, Function2 stepContent13, Function2 stepContent14, Function2 stepContent15, Function2 stepContent16, RadioTheme viewModel, MutableState dismiss, int index, int count, int flags, int seed) {

        // No argument is checked for null here. A null slot is stored and forwarded as it is.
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
     * composer must be a Composer.
     */
    @Override public final Object invoke(Object composer, Object changed) {

        // Returns showScreenLayout's result unchanged. Both casts run before the call, so an
        // argument of the wrong type throws before anything is drawn.
        return RadioInfoComposeKt.showScreenLayout(this.titleContent, this.bodyContent, this.footerContent, this.buttonContent, this.stepContent1, this.stepContent2, this.stepContent3, this.stepContent4, this.stepContent5, this.stepContent6, this.stepContent7, this.stepContent8, this.stepContent9, this.stepContent10, this.stepContent11, this.stepContent12, this.stepContent13, this.stepContent14, this.stepContent15, this.stepContent16, this.viewModel, this.dismiss, this.index, this.count, this.flags, this.seed, (Composer) composer, (Integer) changed);
    }
}
