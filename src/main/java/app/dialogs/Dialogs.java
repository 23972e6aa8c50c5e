package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerex.rsradio.R;

import dg.l_2;

import eg.h_2;
import eg.p_2;

import j8.c_2;

import java.util.List;

import q8.b_2;

import qf.x_2;

/**
 * Static entry point for every app dialog; all builders live on the companion and each shows its
 * dialog as soon as it is built.
 */
abstract public class Dialogs {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        /**
         * Only the companion field creates an instance; the public marker constructor delegates
         * here.
         */
        private Companion() {
        }

        /**
         * Only the "yes" button has a handler, and it passes the dialog itself to onPositive.
         * "Back" has no handler of its own.
         */
        public final void showConfirmation(Context ctx, int caption, int message, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(onPositive, "onPositive");

            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), caption, null, 2, null),
                                    message, null, null, 6, null),
                            R.string.yes, null, dialog -> acceptAlarm(onPositive, (c_2) dialog), 2, null),
                    R.string.back, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        public final void showAdProviders(Context ctx, View v) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            // @formatter:off
            c_2.u(n8.a_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.ad_providers, null, 2, null),
                            null, v, true, false, false, false, 57, null),
                    R.string.ok, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        /**
         * The back button dismisses explicitly, while OK only forwards the dialog. Closing after
         * OK is left to onPositive.
         */
        public final void showAddRadioDialog(Context ctx, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.o(c_2.u(n8.a_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.add_radio, null, 2, null),
                                    R.layout.dialog_own_stream, null, true, false, false, false, 58, null),
                            R.string.ok, null, dialog -> acceptAddRadio(onPositive, (c_2) dialog), 2, null),
                    R.string.back, null, dialog -> dismissRadioDialog((c_2) dialog), 2, null)
                    .r()
                    .show();
            // @formatter:on
        }

        public final void showCancelAlarmDialog(Context ctx, l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.cancel_alarm_question, null, 2, null),
                                    R.string.cancel_alarm_confirmation, null, null, 6, null),
                            R.string.cancel_alarm, null, dialog -> acceptCancelAlarm(onPositive, (c_2) dialog), 2, null),
                    R.string.back, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        public final void showPermissionRationale(Context ctx, String message) {
            p_2.f(ctx, "ctx");
            p_2.f(message, "message");
            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.permission_request_title, null, 2, null),
                                    null, message, null, 5, null),
                            R.string.go_to_app_settings, null, dialog -> openExactAlarmSettings(ctx, (c_2) dialog), 2, null),
                    R.string.close, null, dialog -> dismissPermissionDialog((c_2) dialog), 2, null)
                    .show();
            // @formatter:on
        }

        /**
         * currentMode and items go straight to b_2.b. onPositive gets the chosen index as an int,
         * not the dialog.
         */
        public final void showAudioFocusDialog(Context ctx, List items, int currentMode,
                                               final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(items, "items");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.u(b_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.audio_focus_caption, null, 2, null),
                            null, items, null, currentMode, false, 0, 0,
                            (dialog, which, text) -> acceptItem(onPositive, (c_2) dialog, (Integer) which, (CharSequence) text),
                            117, null),
                    R.string.ok, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        public final void showDisclaimer(Context ctx) {
            p_2.f(ctx, "ctx");
            // @formatter:off
            c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.disclaimer_title, null, 2, null),
                            R.string.disclaimer, null, null, 6, null),
                    R.string.back, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        /**
         * Three buttons: OK goes to onPositive, delete goes to onNegative, and back only
         * dismisses. Both callbacks get the dialog, so they must close it themselves if needed.
         */
        public final void showEditRadioDialog(Context ctx, View v, final l_2 onPositive, final l_2 onNegative) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            p_2.f(onPositive, "onPositive");
            p_2.f(onNegative, "onNegative");
            // @formatter:off
            c_2.o(c_2.q(c_2.u(n8.a_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.edit_radio, null, 2, null),
                                            null, v, true, false, false, false, 57, null),
                                    R.string.ok, null, dialog -> acceptEditRadio(onPositive, (c_2) dialog), 2, null),
                            R.string.delete, null, dialog -> acceptDeleteRadio(onNegative, (c_2) dialog), 2, null),
                    R.string.back, null, dialog -> dismissEditDialog((c_2) dialog), 2, null)
                    .r()
                    .show();
            // @formatter:on
        }

        public final void showExitDialog(Context ctx, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.close_application, null, 2, null),
                                    R.string.exit_app_confirmation, null, null, 6, null),
                            R.string.exit, null, dialog -> acceptExit(onPositive, (c_2) dialog), 2, null),
                    R.string.back, null, null, 6, null)
                    .show();
            // @formatter:on
        }

        public final void showPermissionPrompt(Context ctx, String message) {
            p_2.f(ctx, "ctx");
            p_2.f(message, "message");
            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.permission_request_title, null, 2, null),
                                    null, message, null, 5, null),
                            R.string.go_to_app_settings, null, dialog -> openFullScreenIntentSettings(ctx, (c_2) dialog), 2, null),
                    R.string.close, null, dialog -> dismissPermissionPrompt((c_2) dialog), 2, null)
                    .show();
            // @formatter:on
        }

        /**
         * There is no title call here, unlike the other message dialogs. The text is the warning
         * with the developer email filled in, and OK forwards the dialog.
         */
        public final void showNoRadiosWarning(Context ctx, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.u(c_2.m(new c_2(ctx, null, 2, null),
                            null, ctx.getString(R.string.no_radios_warning, ctx.getString(R.string.developer_email)), null, 5, null),
                    R.string.ok, null, dialog -> acceptNoRadios(onPositive, (c_2) dialog), 2, null)
                    .a(false)
                    .show();
            // @formatter:on
        }

        public final void showAppSettingsPrompt(Context ctx, String message) {
            p_2.f(ctx, "ctx");
            p_2.f(message, "message");
            // @formatter:off
            c_2.o(c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.permission_request_title, null, 2, null),
                                    null, message, null, 5, null),
                            R.string.go_to_app_settings, null, dialog -> openAppDetailsSettings(ctx, (c_2) dialog), 2, null),
                    R.string.close, null, dialog -> dismissAppSettingsPrompt((c_2) dialog), 2, null)
                    .show();
            // @formatter:on
        }

        /**
         * This reuses the permission request title even for a general message.
         */
        public final void showMessageDialog(Context ctx, String message, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(message, "message");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.u(c_2.m(c_2.x(new c_2(ctx, null, 2, null), R.string.permission_request_title, null, 2, null),
                            null, message, null, 5, null),
                    R.string.ok, null, dialog -> acceptMessage(onPositive, (c_2) dialog), 2, null)
                    .show();
            // @formatter:on
        }

        /**
         * This is the only view dialog built with false in the fourth argument to n8.a_2.b, and
         * with 61 as the last number. The others use true and 57.
         */
        public final Dialog createViewDialog(Context ctx, View v) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            // @formatter:off
            c_2 dialog = n8.a_2.b(new c_2(ctx, null, 2, null),
                    null, v, false, false, false, false, 61, null);
            // @formatter:on
            dialog.show();
            // The dialog is already showing when returned.
            return dialog;
        }

        public final void showReorderDialog(Context ctx, View v, final l_2 onPositive) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.u(n8.a_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.reorder_favourite_radios, null, 2, null),
                            null, v, true, false, false, false, 57, null),
                    R.string.ok, null, dialog -> acceptReorder(onPositive, (c_2) dialog), 2, null)
                    .show();
            // @formatter:on
        }

        /**
         * Built with the same arguments as createNoCancelViewDialog.
         */
        public final Dialog createSimpleViewDialog(Context ctx, View v) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            // @formatter:off
            c_2 dialog = n8.a_2.b(new c_2(ctx, null, 2, null),
                    null, v, true, false, false, false, 57, null);
            // @formatter:on
            dialog.show();
            return dialog;
        }

        public final Dialog createNoCancelViewDialog(Context ctx, View v) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            // @formatter:off
            c_2 dialog = n8.a_2.b(new c_2(ctx, null, 2, null),
                    null, v, true, false, false, false, 57, null);
            // @formatter:on
            dialog.show();
            return dialog;
        }

        /**
         * No-argument onShow is hooked through l8.a_2.b and is handed no dialog. The OK handler
         * passes the minute field to onPositive, not the dialog.
         */
        public final Dialog showShutdownDialog(Context ctx, View v, final l_2 onPositive, final dg.a_2 onShow) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            p_2.f(onPositive, "onPositive");
            p_2.f(onShow, "onShow");
            // @formatter:off
            c_2 dialog = l8.a_2.b(c_2.o(c_2.u(n8.a_2.b(c_2.x(new c_2(ctx, null, 2, null), R.string.shutdown_dialog_title, null, 2, null),
                                            null, v, true, false, false, false, 57, null),
                                    R.string.ok, null, dialog1 -> acceptShutdown(onPositive, (c_2) dialog1), 2, null),
                            R.string.cancel, null, null, 6, null),
                    dialog1 -> runOnShow(onShow, (c_2) dialog1));
            // @formatter:on
            dialog.show();
            // Returned after show(), so the caller holds a live dialog.
            return dialog;
        }

        /**
         * Not shown, and both buttons have no handlers yet. The caller attaches them with
         * setPositiveCallback and setNegativeCallback, then shows the dialog.
         */
        public final c_2 createCloseDialog(Context ctx, View v) {
            p_2.f(ctx, "ctx");
            p_2.f(v, "v");
            // @formatter:off
            return c_2.o(c_2.u(n8.a_2.b(new c_2(ctx, null, 2, null),
                                    null, v, true, false, false, false, 57, null),
                            R.string.close, null, null, 6, null),
                    R.string.close_forever, null, null, 6, null);
            // @formatter:on
        }

        /**
         * Calls c_2.o again on an existing dialog with null label arguments, adding only a handler
         * to the button that createCloseDialog gave a label.
         */
        public final void setNegativeCallback(c_2 dialog, final l_2 onNegative) {
            p_2.f(dialog, "dialog");
            p_2.f(onNegative, "onNegative");
            // @formatter:off
            c_2.o(dialog, null, null, dialog1 -> acceptNegative(onNegative, (c_2) dialog1), 3, null);
            // @formatter:on
        }

        /**
         * This is the c_2.u counterpart of setNegativeCallback.
         */
        public final void setPositiveCallback(c_2 dialog, final l_2 onPositive) {
            p_2.f(dialog, "dialog");
            p_2.f(onPositive, "onPositive");
            // @formatter:off
            c_2.u(dialog, null, null, dialog1 -> acceptPositive(onPositive, (c_2) dialog1), 3, null);
            // @formatter:on
        }

        private static final x_2 acceptAddRadio(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 dismissRadioDialog(c_2 dialog) {
            p_2.f(dialog, "dialog");
            dialog.dismiss();
            return x_2.a;
        }

        private static final x_2 acceptEditRadio(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 acceptDeleteRadio(l_2 onNegative, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onNegative.b(dialog);
            return x_2.a;
        }

        private static final x_2 dismissEditDialog(c_2 dialog) {
            p_2.f(dialog, "dialog");
            dialog.dismiss();
            return x_2.a;
        }

        private static final x_2 dismissAppSettingsPrompt(c_2 dialog) {
            p_2.f(dialog, "dialog");
            dialog.dismiss();
            return x_2.a;
        }

        private static final x_2 acceptPositive(l_2 onPositive, c_2 d) {
            p_2.f(d, "d");
            onPositive.b(d);
            return x_2.a;
        }

        private static final x_2 acceptAlarm(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 acceptCancelAlarm(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        /**
         * None of the settings openers dismiss the dialog themselves. No NEW_TASK flag is set, so
         * ctx should be an Activity context.
         */
        private static final x_2 openExactAlarmSettings(Context ctx, c_2 it) {
            p_2.f(it, "it");
            // @formatter:off
            try {
                // @formatter:off
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The package URI points the screen at this app.
                intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                // If this start throws for any reason, the intent is retried without data.
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            } catch (Exception ignore) {
                // Retry without the package URI
                // @formatter:off
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                // The retry is outside any try, so an exception from it reaches the click handler.
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            }
            return x_2.a;
        }

        private static final x_2 dismissPermissionDialog(c_2 dialog) {
            p_2.f(dialog, "dialog");
            dialog.dismiss();
            return x_2.a;
        }

        /**
         * The dialog and text are only checked, never used. A null which fails on unboxing before
         * this method runs.
         */
        private static final x_2 acceptItem(l_2 onPositive, c_2 dialog, int which, CharSequence text) {
            p_2.f(dialog, "<unused var>");
            p_2.f(text, "<unused var>");
            onPositive.b(which);
            return x_2.a;
        }

        private static final x_2 acceptExit(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 openFullScreenIntentSettings(Context ctx, c_2 it) {
            p_2.f(it, "it");
            // @formatter:off
            try {
                // @formatter:off
                Intent intent = new Intent();
                // This is a string literal, not a Settings constant, so it compiles against any
                // SDK level.
                intent.setAction("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
                ContextCompat.startActivity(ctx, intent, null);
                // @formatter:on
            } catch (Exception ignore) {
                // Retry without the package URI
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                // Same as the exact-alarm fallback: an exception here is not caught.
                ContextCompat.startActivity(ctx, intent, null);
            }
            // @formatter:on
            return x_2.a;
        }

        private static final x_2 dismissPermissionPrompt(c_2 dialog) {
            p_2.f(dialog, "dialog");
            dialog.dismiss();
            return x_2.a;
        }

        private static final x_2 acceptNoRadios(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        /**
         * This has no fallback, unlike the other two openers, so any failure to start the screen
         * propagates.
         */
        private static final x_2 openAppDetailsSettings(Context ctx, c_2 it) {
            p_2.f(it, "it");
            // @formatter:off
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ctx.getPackageName(), null));
            ContextCompat.startActivity(ctx, intent, null);
            // @formatter:on
            return x_2.a;
        }

        private static final x_2 acceptMessage(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 acceptReorder(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            onPositive.b(dialog);
            return x_2.a;
        }

        private static final x_2 acceptShutdown(l_2 onPositive, c_2 dialog) {
            p_2.f(dialog, "dialog");
            // The view passed to showShutdownDialog must contain met_shutdown_min, because the
            // result is checked before onPositive gets it.
            View minuteView = dialog.findViewById(R.id.met_shutdown_min);
            p_2.e(minuteView, "findViewById(...)");
            onPositive.b(minuteView);
            return x_2.a;
        }

        private static final x_2 runOnShow(dg.a_2 onShow, c_2 it) {
            p_2.f(it, "it");
            onShow.d();
            return x_2.a;
        }

        private static final x_2 acceptNegative(l_2 onNegative, c_2 d) {
            p_2.f(d, "d");
            onNegative.b(d);
            return x_2.a;
        }

        /**
         * The marker argument is ignored. It only gives the outer class a way to construct the
         * companion.
         */
        public /* synthetic */ Companion(h_2 $constructor_marker) {
            this();
        }
    }
}
