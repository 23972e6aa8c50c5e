/*
 * Builds eleven composable lambdas once, at class initialization, by wrapping the singleton
 * INSTANCE of each render class with composableLambdaInstance, and exposes them through getters on
 * one shared instance. The Function3 entries receive a RowScope and draw white button labels. The
 * Function2 entries receive only a composer and a changed value and draw title or description text
 * in default colors.
 */
package app.radioinfo;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: RadioInfoActivity.kt */
public final class RadioInfoComposables {
    /**
     * The getters are instance methods that read static fields, so callers reach the lambdas
     * through this object.
     */
    public static final RadioInfoComposables instance = new RadioInfoComposables();

    /**
     * Each number passed to composableLambdaInstance matches the one that class passes to traceEventStart in render, for
     * example -424514577 for OkButton. Change both together.
     */
    public static Function3 okButton = ComposableLambdaKt.composableLambdaInstance(-424514577, false, OkButton.INSTANCE);
    public static Function3 continueButton = ComposableLambdaKt.composableLambdaInstance(1706537623, false, ContinueButton.INSTANCE);
    public static Function3 backButton = ComposableLambdaKt.composableLambdaInstance(-216712807, false, BackButton.INSTANCE);
    /**
     * The Screen and Dialog entries of each kind wrap different classes that show the same string
     * resource. Swapping one for its twin changes only the key, not what is drawn.
     */
    public static Function2 leavingAppTitleScreen = ComposableLambdaKt.composableLambdaInstance(-210555733, false, LeavingAppTitleScreen.INSTANCE);
    public static Function2 leavingAppDescriptionScreen = ComposableLambdaKt.composableLambdaInstance(-1172180948, false, LeavingAppDescriptionScreen.INSTANCE);
    public static Function3 continueButtonScreen = ComposableLambdaKt.composableLambdaInstance(-304294034, false, ContinueButtonScreen.INSTANCE);
    public static Function3 backButtonScreen = ComposableLambdaKt.composableLambdaInstance(1916440108, false, BackButtonScreen.INSTANCE);
    public static Function3 continueButtonDialog = ComposableLambdaKt.composableLambdaInstance(497659943, false, ContinueButtonDialog.INSTANCE);
    public static Function3 backButtonDialog = ComposableLambdaKt.composableLambdaInstance(835947493, false, BackButtonDialog.INSTANCE);
    public static Function2 leavingAppTitleDialog = ComposableLambdaKt.composableLambdaInstance(1618973075, false, LeavingAppTitleDialog.INSTANCE);
    /**
     * These fields are static but not final, so assigning one changes what its getter returns for
     * every caller from then on.
     */
    public static Function2 leavingAppDescriptionDialog = ComposableLambdaKt.composableLambdaInstance(1788116850, false, LeavingAppDescriptionDialog.INSTANCE);

    /**
     * Each getter returns the static field as it stands at the time of the call.
     */
    public final Function3 getOkButton() {
        return okButton;
    }

    public final Function2 getLeavingAppTitleDialog() {
        return leavingAppTitleDialog;
    }

    public final Function2 getLeavingAppDescriptionDialog() {
        return leavingAppDescriptionDialog;
    }

    public final Function3 getContinueButton() {
        return continueButton;
    }

    public final Function3 getBackButton() {
        return backButton;
    }

    public final Function2 getLeavingAppTitleScreen() {
        return leavingAppTitleScreen;
    }

    public final Function2 getLeavingAppDescriptionScreen() {
        return leavingAppDescriptionScreen;
    }

    public final Function3 getContinueButtonScreen() {
        return continueButtonScreen;
    }

    public final Function3 getBackButtonScreen() {
        return backButtonScreen;
    }

    public final Function3 getContinueButtonDialog() {
        return continueButtonDialog;
    }

    public final Function3 getBackButtonDialog() {
        return backButtonDialog;
    }
}
