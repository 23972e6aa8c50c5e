package app.radioinfo;

import dg.p_2;

import dg.q_2;

import v0.c_2;

/* compiled from: RadioInfoActivity.kt */
public final class RadioInfoComposables {
    /**
     * The fields below are static, so this instance and any other read the same values through the
     * getters.
     */
    public static final RadioInfoComposables instance = new RadioInfoComposables();

    /**
     * Each number passed to c_2.b matches the one that class passes to n0.p_2.O in render, for
     * example -424514577 for OkButton. Change both together.
     */
    public static q_2 okButton = c_2.b(-424514577, false, OkButton.INSTANCE);
    public static q_2 continueButton = c_2.b(1706537623, false, ContinueButton.INSTANCE);
    public static q_2 backButton = c_2.b(-216712807, false, BackButton.INSTANCE);
    public static p_2 leavingAppTitleScreen = c_2.b(-210555733, false, LeavingAppTitleScreen.INSTANCE);
    public static p_2 leavingAppDescriptionScreen = c_2.b(-1172180948, false, LeavingAppDescriptionScreen.INSTANCE);
    public static q_2 continueButtonScreen = c_2.b(-304294034, false, ContinueButtonScreen.INSTANCE);
    public static q_2 backButtonScreen = c_2.b(1916440108, false, BackButtonScreen.INSTANCE);
    public static q_2 continueButtonDialog = c_2.b(497659943, false, ContinueButtonDialog.INSTANCE);
    public static q_2 backButtonDialog = c_2.b(835947493, false, BackButtonDialog.INSTANCE);
    public static p_2 leavingAppTitleDialog = c_2.b(1618973075, false, LeavingAppTitleDialog.INSTANCE);
    public static p_2 leavingAppDescriptionDialog = c_2.b(1788116850, false, LeavingAppDescriptionDialog.INSTANCE);

    /**
     * The fields are public and not final, so a reassignment elsewhere changes what every getter
     * returns.
     */
    public final q_2 getOkButton() {
        return okButton;
    }

    public final p_2 getLeavingAppTitleDialog() {
        return leavingAppTitleDialog;
    }

    public final p_2 getLeavingAppDescriptionDialog() {
        return leavingAppDescriptionDialog;
    }

    public final q_2 getContinueButton() {
        return continueButton;
    }

    public final q_2 getBackButton() {
        return backButton;
    }

    public final p_2 getLeavingAppTitleScreen() {
        return leavingAppTitleScreen;
    }

    public final p_2 getLeavingAppDescriptionScreen() {
        return leavingAppDescriptionScreen;
    }

    public final q_2 getContinueButtonScreen() {
        return continueButtonScreen;
    }

    public final q_2 getBackButtonScreen() {
        return backButtonScreen;
    }

    public final q_2 getContinueButtonDialog() {
        return continueButtonDialog;
    }

    public final q_2 getBackButtonDialog() {
        return backButtonDialog;
    }
}
