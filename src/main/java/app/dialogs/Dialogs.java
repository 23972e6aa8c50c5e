/*
 * Builds and shows the app's modal dialogs with the Material Dialogs library: confirmations,
 * custom-view forms for adding, editing and reordering radios, a single-choice list, permission
 * prompts that open system settings, and a shutdown timer form. Most public methods check their
 * non-null arguments, chain a title, message or custom view and buttons onto a new MaterialDialog,
 * and then show it. The exception is createCloseDialog, which returns its dialog unshown so that
 * setPositiveCallback and setNegativeCallback can add handlers before the caller shows it. Button
 * clicks go through private static helpers that pass the dialog, a chosen index or a field from
 * the view to the caller's callback, and return Unit as the library's Kotlin callback types
 * require. Dialogs built with noAutoDismiss leave closing to those callbacks.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerex.rsradio.R;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import java.util.List;

import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.Unit;

/**
 * Holds no state of its own; all behavior is reached through the static companion field.
 */
abstract public class Dialogs {

    /**
     * The one shared Companion instance, created through the marker constructor because the
     * no-argument one is private; callers write Dialogs.companion.showX(...).
     */
    public static final Companion companion = new Companion(null);

    /**
     * Keeps no fields: each method builds a fresh MaterialDialog from the given Context, so calls
     * share nothing but app resources.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * caption and message are string resource ids, passed in the res slot with null text. Yes
         * runs onPositive with the dialog, and Back has no handler. Both buttons auto-dismiss
         * because noAutoDismiss is not called.
         */
        public final void showConfirmation(Context ctx, int caption, int message, final Function1<? super MaterialDialog, Unit> onPositive) {
            // These checks throw before any dialog is built, so a null argument never leaves a
            // half-made dialog on screen.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");

            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(caption, null)
                    .message(message, null, null)
                    .positiveButton(R.string.yes, null, dialog -> acceptConfirmation(onPositive, dialog))
                    .negativeButton(R.string.back, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * Shows the caller's already-built view under the ad providers title. The true argument
         * makes the body scrollable, and OK only closes the dialog.
         */
        public final void showAdProviders(Context ctx, View v) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            // @formatter:off
            DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.ad_providers, null),
                            null, v, true, false, false, false)
                    .positiveButton(R.string.ok, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * Inflates dialog_own_stream itself rather than taking a view, so the callback must reach
         * the input fields through the dialog it receives. Because of noAutoDismiss, pressing OK
         * leaves the dialog open and onPositive must dismiss it itself. Back closes it through
         * dismissRadioDialog.
         */
        public final void showAddRadioDialog(Context ctx, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.add_radio, null),
                                    R.layout.dialog_own_stream, null, true, false, false, false)
                    .positiveButton(R.string.ok, null, dialog -> acceptAddRadio(onPositive, dialog))
                    .negativeButton(R.string.back, null, dialog -> dismissRadioDialog(dialog))
                    .noAutoDismiss()
                    .show();
            // @formatter:on
        }

        /**
         * Same shape as showConfirmation but with fixed cancel-alarm texts, and the positive label
         * is cancel_alarm rather than yes.
         */
        public final void showCancelAlarmDialog(Context ctx, Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.cancel_alarm_question, null)
                    .message(R.string.cancel_alarm_confirmation, null, null)
                    .positiveButton(R.string.cancel_alarm, null, dialog -> acceptCancelAlarm(onPositive, dialog))
                    .negativeButton(R.string.back, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * message is a ready string, so it goes in the text slot with a null res. The settings
         * button opens the exact-alarm permission screen for this package, and Close dismisses.
         */
        public final void showPermissionRationale(Context ctx, String message) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(message, "message");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.permission_request_title, null)
                    .message(null, message, null)
                    .positiveButton(R.string.go_to_app_settings, null, dialog -> openExactAlarmSettings(ctx, dialog))
                    .negativeButton(R.string.close, null, dialog -> dismissPermissionDialog(dialog))
                    .show();
            // @formatter:on
        }

        /**
         * currentMode and items go straight to the list. onPositive gets the chosen index as an int,
         * not the dialog.
         */
        public final void showAudioFocusDialog(Context ctx, List items, int currentMode,
                                               final Function1<? super Integer, Unit> onPositive) {
            // currentMode is the item checked when the list opens. Because waitForPositiveButton
            // is true, the chosen index reaches acceptItem only when OK is pressed, not on each
            // tap.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(items, "items");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            DialogSingleChoiceExtKt.listItemsSingleChoice(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.audio_focus_caption, null),
                            null, items, null, currentMode, true, -1, -1,
                            (dialog, which, text) -> acceptItem(onPositive, dialog, which, text))
                    .positiveButton(R.string.ok, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * Information-only dialog. Its single button, labelled back, closes it without any
         * callback.
         */
        public final void showDisclaimer(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.disclaimer_title, null)
                            .message(R.string.disclaimer, null, null)
                    .positiveButton(R.string.back, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * Takes a ready view. OK and the neutral Delete button each hand the dialog to their
         * callback without closing it, because of noAutoDismiss, so onPositive and onNegative must
         * dismiss it. Note that onNegative serves Delete, not Back. Back closes through
         * dismissEditDialog.
         */
        public final void showEditRadioDialog(Context ctx, View v, final Function1<? super MaterialDialog, Unit> onPositive, final Function1<? super MaterialDialog, Unit> onNegative) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            Intrinsics.checkNotNullParameter(onNegative, "onNegative");
            // @formatter:off
            DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.edit_radio, null),
                                            null, v, true, false, false, false)
                                    .positiveButton(R.string.ok, null, dialog -> acceptEditRadio(onPositive, dialog))
                            .neutralButton(R.string.delete, null, dialog -> acceptDeleteRadio(onNegative, dialog))
                    .negativeButton(R.string.back, null, dialog -> dismissEditDialog(dialog))
                    .noAutoDismiss()
                    .show();
            // @formatter:on
        }

        /**
         * Exit confirmation: onPositive gets the dialog when Exit is pressed, and Back only
         * closes.
         */
        public final void showExitDialog(Context ctx, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.close_application, null)
                    .message(R.string.exit_app_confirmation, null, null)
                    .positiveButton(R.string.exit, null, dialog -> acceptExit(onPositive, dialog))
                    .negativeButton(R.string.back, null, null)
                    .show();
            // @formatter:on
        }

        /**
         * Same layout as showPermissionRationale, but its settings button opens the
         * full-screen-intent permission screen instead.
         */
        public final void showPermissionPrompt(Context ctx, String message) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(message, "message");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.permission_request_title, null)
                    .message(null, message, null)
                    .positiveButton(R.string.go_to_app_settings, null, dialog -> openFullScreenIntentSettings(ctx, dialog))
                    .negativeButton(R.string.close, null, dialog -> dismissPermissionPrompt(dialog))
                    .show();
            // @formatter:on
        }

        /**
         * Has no title. The message is the no_radios_warning format string with the
         * developer_email string as its argument. cancelable(false) keeps Back and outside taps
         * from closing it, so OK, which runs onPositive, is the only way out.
         */
        public final void showNoRadiosWarning(Context ctx, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR())
                            .message(null, ctx.getString(R.string.no_radios_warning, ctx.getString(R.string.developer_email)), null)
                    .positiveButton(R.string.ok, null, dialog -> acceptNoRadios(onPositive, dialog))
                    .cancelable(false)
                    .show();
            // @formatter:on
        }

        /**
         * Third settings prompt, opening the app's details screen. Unlike the other two openers,
         * its opener has no fallback attempt.
         */
        public final void showAppSettingsPrompt(Context ctx, String message) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(message, "message");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.permission_request_title, null)
                    .message(null, message, null)
                    .positiveButton(R.string.go_to_app_settings, null, dialog -> openAppDetailsSettings(ctx, dialog))
                    .negativeButton(R.string.close, null, dialog -> dismissAppSettingsPrompt(dialog))
                    .show();
            // @formatter:on
        }

        /**
         * Shares the permission request title but has a single OK button whose click runs
         * onPositive. The dialog stays cancelable, so closing it with Back or an outside tap skips
         * onPositive.
         */
        public final void showMessageDialog(Context ctx, String message, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.permission_request_title, null)
                            .message(null, message, null)
                    .positiveButton(R.string.ok, null, dialog -> acceptMessage(onPositive, dialog))
                    .show();
            // @formatter:on
        }

        /**
         * This is the only view dialog built with scrollable false in customView. The others use
         * true.
         */
        public final Dialog createViewDialog(Context ctx, View v) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            // @formatter:off
            MaterialDialog dialog = DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()),
                    null, v, false, false, false, false);
            // @formatter:on
            dialog.show();
            // Returned after show so the caller can keep a handle and dismiss it later; the dialog
            // has no title or buttons.
            return dialog;
        }

        /**
         * OK hands the dialog to onPositive, so the callback can reach the reorder view through it
         * before the dialog closes.
         */
        public final void showReorderDialog(Context ctx, View v, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.reorder_favourite_radios, null),
                            null, v, true, false, false, false)
                    .positiveButton(R.string.ok, null, dialog -> acceptReorder(onPositive, dialog))
                    .show();
            // @formatter:on
        }

        /**
         * Like createViewDialog but with a scrollable body; it has no title or buttons and is
         * shown before being returned.
         */
        public final Dialog createSimpleViewDialog(Context ctx, View v) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            // @formatter:off
            MaterialDialog dialog = DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()),
                    null, v, true, false, false, false);
            // @formatter:on
            dialog.show();
            return dialog;
        }

        /**
         * Built with exactly the arguments of createSimpleViewDialog: a scrollable custom view
         * with no title or buttons, shown before it is returned.
         */
        public final Dialog createNoCancelViewDialog(Context ctx, View v) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            // @formatter:off
            MaterialDialog dialog = DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()),
                    null, v, true, false, false, false);
            // @formatter:on
            dialog.show();
            return dialog;
        }

        /**
         * onShow takes no argument and runs once the dialog shows. The OK handler
         * passes the minute field to onPositive, not the dialog.
         */
        public final Dialog showShutdownDialog(Context ctx, View v, final Function1<? super TextInputEditText, Unit> onPositive, final kotlin.jvm.functions.Function0<Unit> onShow) {
            // The library's onShow hook receives the dialog, which runOnShow drops before calling
            // the no-argument onShow. v must contain a TextInputEditText with id met_shutdown_min,
            // or acceptShutdown fails when OK is pressed. Cancel has no handler and only closes.
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            Intrinsics.checkNotNullParameter(onShow, "onShow");
            // @formatter:off
            MaterialDialog dialog = DialogCallbackExtKt.onShow(DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()).title(R.string.shutdown_dialog_title, null),
                                            null, v, true, false, false, false)
                                    .positiveButton(R.string.ok, null, dialog1 -> acceptShutdown(onPositive, dialog1))
                            .negativeButton(R.string.cancel, null, null),
                    dialog1 -> runOnShow(onShow, dialog1));
            // @formatter:on
            dialog.show();
            // Returned already shown, so the caller can keep it and dismiss it later.
            return dialog;
        }

        /**
         * Unlike the create methods above, this one does not call show. The caller attaches
         * handlers with setPositiveCallback and setNegativeCallback and then shows the returned
         * dialog. Without those calls, Close and Close forever only dismiss it.
         */
        public final MaterialDialog createCloseDialog(Context ctx, View v) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            Intrinsics.checkNotNullParameter(v, "v");
            // @formatter:off
            return DialogCustomViewExtKt.customView(new MaterialDialog(ctx, MaterialDialog.getDEFAULT_BEHAVIOR()),
                                    null, v, true, false, false, false)
                            .positiveButton(R.string.close, null, null)
                    .negativeButton(R.string.close_forever, null, null);
            // @formatter:on
        }

        /**
         * Calls negativeButton again on the dialog with null labels, adding only a handler
         * to the button that createCloseDialog gave a label.
         */
        public final void setNegativeCallback(MaterialDialog dialog, final Function1<? super MaterialDialog, Unit> onNegative) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            Intrinsics.checkNotNullParameter(onNegative, "onNegative");
            // @formatter:off
            dialog.negativeButton(null, null, dialog1 -> acceptNegative(onNegative, dialog1));
            // @formatter:on
        }

        /**
         * This is the positiveButton counterpart of setNegativeCallback.
         */
        public final void setPositiveCallback(MaterialDialog dialog, final Function1<? super MaterialDialog, Unit> onPositive) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            Intrinsics.checkNotNullParameter(onPositive, "onPositive");
            // @formatter:off
            dialog.positiveButton(null, null, dialog1 -> acceptPositive(onPositive, dialog1));
            // @formatter:on
        }

        /**
         * Each accept helper adapts a Kotlin callback to the library's click listener. It checks
         * the dialog, passes it on unchanged and returns Unit.INSTANCE because the listener must
         * return a value. Here onPositive gets the add-radio dialog, which is still open.
         */
        private static final Unit acceptAddRadio(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Needed because noAutoDismiss turns off the automatic close for Back as well as OK.
         */
        private static final Unit dismissRadioDialog(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        /**
         * Passes on the edit dialog, which stays open under noAutoDismiss until onPositive
         * dismisses it.
         */
        private static final Unit acceptEditRadio(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Wired to the neutral Delete button, not the negative one; onNegative is likewise
         * responsible for closing the dialog.
         */
        private static final Unit acceptDeleteRadio(Function1<? super MaterialDialog, Unit> onNegative, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onNegative.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Close handler for Back on the edit dialog.
         */
        private static final Unit dismissEditDialog(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        /**
         * Close handler for the app-settings prompt's Close button.
         */
        private static final Unit dismissAppSettingsPrompt(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        /**
         * Used by setPositiveCallback; d is the dialog that createCloseDialog built.
         */
        private static final Unit acceptPositive(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog d) {
            Intrinsics.checkNotNullParameter(d, "d");
            onPositive.invoke(d);
            return Unit.INSTANCE;
        }

        /**
         * Runs the caller's action for showConfirmation's Yes button.
         */
        private static final Unit acceptConfirmation(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Runs the caller's action when the cancel_alarm button is pressed.
         */
        private static final Unit acceptCancelAlarm(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Opens the system screen where the user allows exact-alarm scheduling. The first attempt
         * targets this package through a package URI. If starting that activity throws, for
         * example when no activity matches, the catch block retries with the bare action. The
         * retry is outside any try, so a second failure propagates out of the click handler.
         */
        private static final Unit openExactAlarmSettings(Context ctx, MaterialDialog it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // @formatter:off
            try {
                // @formatter:off
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // Uri.fromParts("package", name, null) gives package:name, the form settings
                // screens use to select one app.
                intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            } catch (Exception ignore) {
                // Retry without the package URI
                // @formatter:off
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            }
            return Unit.INSTANCE;
        }

        /**
         * Close handler for the exact-alarm prompt.
         */
        private static final Unit dismissPermissionDialog(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        /**
         * The dialog and item text are null-checked but ignored. Only which, the zero-based
         * position of the chosen item, is passed on, boxed to Integer. For example, with items A,
         * B, C, choosing C passes 2.
         */
        private static final Unit acceptItem(Function1<? super Integer, Unit> onPositive, MaterialDialog dialog, int which, CharSequence text) {
            Intrinsics.checkNotNullParameter(dialog, "<unused var>");
            Intrinsics.checkNotNullParameter(text, "<unused var>");
            onPositive.invoke(which);
            return Unit.INSTANCE;
        }

        /**
         * Runs onPositive from the Exit button.
         */
        private static final Unit acceptExit(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Same try-then-retry pattern as openExactAlarmSettings, for the full-screen-intent
         * permission. The action is a literal string rather than a Settings constant, and a failed
         * retry likewise propagates.
         */
        private static final Unit openFullScreenIntentSettings(Context ctx, MaterialDialog it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // @formatter:off
            try {
                // @formatter:off
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            } catch (Exception ignore) {
                // Retry without the package URI
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                ContextCompat.startActivity(ctx, intent, null);
            }
            // @formatter:on
            return Unit.INSTANCE;
        }

        /**
         * Close handler for the full-screen-intent prompt.
         */
        private static final Unit dismissPermissionPrompt(MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            return Unit.INSTANCE;
        }

        /**
         * Runs onPositive from the only exit of the non-cancelable warning.
         */
        private static final Unit acceptNoRadios(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Makes a single attempt with the package URI and has no fallback, so if startActivity
         * throws, the exception leaves the click handler.
         */
        private static final Unit openAppDetailsSettings(Context ctx, MaterialDialog it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // @formatter:off
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
            ContextCompat.startActivity(ctx, intent, null);
            // @formatter:on
            return Unit.INSTANCE;
        }

        /**
         * Passes the message dialog to onPositive when OK is pressed.
         */
        private static final Unit acceptMessage(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Passes the reorder dialog to onPositive when OK is pressed.
         */
        private static final Unit acceptReorder(Function1<? super MaterialDialog, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            onPositive.invoke(dialog);
            return Unit.INSTANCE;
        }

        /**
         * Looks up the minute field through the dialog's view tree. A missing view makes
         * checkNotNullExpressionValue throw, and a view of another type fails the cast. onPositive
         * gets the field itself, so it is the callback that reads and parses the text.
         */
        private static final Unit acceptShutdown(Function1<? super TextInputEditText, Unit> onPositive, MaterialDialog dialog) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            View minuteView = dialog.findViewById(R.id.met_shutdown_min);
            Intrinsics.checkNotNullExpressionValue(minuteView, "findViewById(...)");
            onPositive.invoke((TextInputEditText) minuteView);
            return Unit.INSTANCE;
        }

        /**
         * Adapts the library's one-argument show listener to the caller's no-argument onShow,
         * which runs when the dialog appears.
         */
        private static final Unit runOnShow(kotlin.jvm.functions.Function0<Unit> onShow, MaterialDialog it) {
            Intrinsics.checkNotNullParameter(it, "it");
            onShow.invoke();
            return Unit.INSTANCE;
        }

        /**
         * Used by setNegativeCallback, as the negative counterpart of acceptPositive.
         */
        private static final Unit acceptNegative(Function1<? super MaterialDialog, Unit> onNegative, MaterialDialog d) {
            Intrinsics.checkNotNullParameter(d, "d");
            onNegative.invoke(d);
            return Unit.INSTANCE;
        }

        /**
         * Lets the outer class create its single companion; the marker argument is ignored and the
         * call goes to the private constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
