/*
 * Robolectric tests that drive the settings screen the way a user reaches it. Each test binds the
 * player service, opens the splash screen, follows it to the main screen and clicks the Settings
 * menu item, so SettingsActivity always starts from the intent the main screen built. The helpers
 * find rows by id and reach their parts by child position: 0 is the switch, 1 the caption and 2
 * the slider. After every click or tap they idle the main looper so posted work has finished
 * before the assertions run. Stored values are read back by key through InAppPurchaseCheck, and
 * the screen's result is followed back into MainActivity and then into the service's fields.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.cylerex.rsradio.R;
import com.cylerex.skradio.TestApp;
import com.cylerex.skradio.services.MusicService;
import com.cylerex.skradio.ui.HomeWidgetBigProvider;
import com.cylerex.skradio.ui.HomeWidgetProvider;
import com.cylerex.skradio.viewModel.AdsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import app.radio.InAppPurchaseCheck;

/** The settings screen's rows, each run from the app's start: splash, main screen, its menu, Settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The instance bound in start; the last test reads its bufferSize and highQuality fields by
     * reflection.
     */
    private MusicService service;
    private MainActivity main;
    /**
     * Kept so the last test can hand the result back to the main screen as the reply to this exact
     * request.
     */
    private Intent settingsIntent;
    /**
     * Kept beside the activity so the export test can recreate the screen through the same
     * controller.
     */
    private ActivityController<SettingsActivity> screen;
    private SettingsActivity settings;

    @Before
    public void start() {
        service = TestApp.bindPlayerService();
        Activity splash = TestApp.open(SplashActivity.class);
        main = TestApp.open(MainActivity.class, shadowOf(splash).getNextStartedActivity()).get();
        // openSettings may run again later, and each call replaces settingsIntent, screen and
        // settings, so the helpers always act on the newest screen.
        openSettings();
    }

    private void openSettings() {
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The menu starts Settings for a result; this takes that request off the shadow's queue,
        // so a second read would not see it.
        settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        screen = TestApp.open(SettingsActivity.class, settingsIntent);
        settings = screen.get();
    }

    private View row(int id) {
        return settings.findViewById(id);
    }

    /**
     * Assumes the row is a ViewGroup; any other view fails with a ClassCastException.
     */
    private static View child(View row, int index) {
        return ((ViewGroup) row).getChildAt(index);
    }

    private boolean checked(int id) {
        return ((CompoundButton) child(row(id), 0)).isChecked();
    }

    private String caption(int id) {
        return ((TextView) child(row(id), 1)).getText().toString();
    }

    /**
     * Settings come back as strings, so tests compare against "1", "0" or digits rather than
     * numbers.
     */
    private static String stored(String key) {
        return new InAppPurchaseCheck(key).getValue();
    }

    /** A finger's tap at the end of the row's slider. */
    private void tapSliderEnd(int id) {
        View slider = child(row(id), 2);
        // x is the last pixel inside the slider, so the tap lands at its maximum; for a width of
        // 200 it is 199, and y is the vertical middle.
        float x = slider.getWidth() - 1, y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap rather than a drag.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets listeners posted to the main looper store the value before the test reads
        // it.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        row(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private MaterialDialog dialog(int id) {
        click(id);
        // Robolectric's latest dialog is the one this click just showed; the cast assumes it is a
        // MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(MaterialDialog dialog) {
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row, and the system's picker hands back [document]. */
    private void pick(int id, String action, Uri document) {
        click(id);
        // The picker request is consumed here, and its action is checked before a reply is faked.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        // The reply carries only the document's Uri in its data, which is what the screen then
        // reads or writes.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void switchesAreStoredAndShownAgain() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31); // the notification row's versions
        try {
            // Reopened because the screen from start was built under the real SDK level.
            openSettings();
            click(R.id.sb_wifi_only);
            click(R.id.sb_autoplay);
            // The quality caption names the change a click would make: it offers low before the
            // click and high after it.
            assertEquals(settings.getString(R.string.change_quality_to_low), caption(R.id.sb_quality));
            click(R.id.sb_quality);
            assertEquals(settings.getString(R.string.change_quality_to_high), caption(R.id.sb_quality));
            assertEquals(View.VISIBLE, row(R.id.sb_media_notification).getVisibility());
            click(R.id.sb_media_notification);
            assertEquals("1", stored("key_is_wifi_only_enabled"));
            assertEquals("1", stored("key_is_autoplay_enabled"));
            // One click leaves the media notification switch at "0", so it starts switched on.
            assertEquals("0", stored("key_is_media_notification_enabled"));
            // Finishing and reopening proves the switches are read back from storage, not kept by
            // the old screen.
            settings.finish();

            openSettings();
            assertTrue(checked(R.id.sb_wifi_only));
            assertTrue(checked(R.id.sb_autoplay));
            assertFalse(checked(R.id.sb_quality));
            assertFalse(checked(R.id.sb_media_notification));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void audioFocusChoiceIsStored() {
        MaterialDialog dialog = dialog(R.id.sb_audio_focus_setting);
        // The second list item, position 1, is chosen, and "1" is what gets stored.
        DialogListExtKt.getRecyclerView(dialog).findViewHolderForAdapterPosition(1).itemView.performClick();
        confirm(dialog);
        assertEquals("1", stored("key_audio_focus_action"));
    }

    @Test
    public void slidersStoreBufferAndTellBothWidgets() throws Exception {
        tapSliderEnd(R.id.sb_buffer_size);
        // A tap at the slider's end stores its highest value, 30000.
        assertEquals("30000", stored("key_buffer_size"));
        // Older broadcasts are cleared so that only those caused by the transparency change are
        // counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tapSliderEnd(R.id.sb_widget_transparency);
        assertEquals("4", stored("key_widget_transparency"));
        List<Intent> sent; // the widgets' ids are looked up off the main thread
        // Waits at most 200 rounds of 10 ms, about two seconds, for two broadcasts, idling the
        // looper each round so work posted back to it runs; if they never arrive, get(1) below
        // fails.
        for (int i = 0; (sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).size() < 2 && i < 200; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The small widget's provider is told first and the big one second.
        assertEquals(HomeWidgetProvider.class.getName(), sent.get(0).getComponent().getClassName());
        assertEquals(HomeWidgetBigProvider.class.getName(), sent.get(1).getComponent().getClassName());
        for (Intent intent : sent) {
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, intent.getAction());
            assertEquals(4, intent.getIntExtra("widgetTransparency", -1));
        }
    }

    @Test
    public void exportedFileImportsBackAndRestarts() {
        click(R.id.sb_wifi_only);
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Aexport.json");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Writes to this Uri land in the byte buffer, so the test can read back what was exported.
        shadowOf(settings.getContentResolver()).registerOutputStream(document, file);
        // The screen turns while the picker is open, and the file still gets the settings.
        click(R.id.sb_export);
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The picker's reply goes to the recreated instance, so the export has to work without the
        // activity that opened the picker.
        settings = screen.recreate().get();
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.settings_exported), ShadowToast.getTextOfLatestToast());
        assertTrue(file.toString().contains("\"wifiOnly\": 1"));

        // Switched back off so that the import visibly changes the stored value.
        click(R.id.sb_wifi_only);
        assertEquals("0", stored("key_is_wifi_only_enabled"));
        // The exported bytes are served back as the file to import.
        shadowOf(settings.getContentResolver()).registerInputStream(document, new ByteArrayInputStream(file.toByteArray()));
        pick(R.id.sb_import, Intent.ACTION_OPEN_DOCUMENT, document);
        assertEquals(settings.getString(R.string.settings_imported), ShadowToast.getTextOfLatestToast());
        assertEquals("1", stored("key_is_wifi_only_enabled"));
        // A successful import finishes the screen and starts the splash screen, restarting the
        // app.
        assertTrue(settings.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFileThatIsNotSettingsIsNotImported() {
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Anotes.txt");
        // Plain text, not settings, so the import shows the not-imported toast and the screen
        // stays open.
        shadowOf(settings.getContentResolver()).registerInputStream(document, new ByteArrayInputStream("my notes".getBytes()));
        pick(R.id.sb_import, Intent.ACTION_OPEN_DOCUMENT, document);
        assertEquals(settings.getString(R.string.settings_not_imported), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void resetPutsEverySettingBack() {
        click(R.id.sb_autoplay);
        tapSliderEnd(R.id.sb_buffer_size);
        // Reset runs only after its dialog's positive button is pressed.
        confirm(dialog(R.id.sb_reset));
        assertEquals("0", stored("key_is_autoplay_enabled"));
        assertEquals("5000", stored("key_buffer_size"));
        assertFalse(checked(R.id.sb_autoplay));
        // The buffer size's default of 5000 is shown as 5 in the sec caption.
        assertEquals(settings.getString(R.string.sec, 5), caption(R.id.sb_buffer_size));
        assertEquals(settings.getString(R.string.reset_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksDisclaimerAndReportIssue() {
        // The other kind of ad controller's rows stay hidden; each link row shows and opens its own link.
        for (int id : new int[]{R.id.sb_personalized_ads, R.id.sb_ad_providers}) {
            assertEquals(View.GONE, row(id).getVisibility());
        }
        assertEquals(View.VISIBLE, row(R.id.mcv_follow_us).getVisibility());
        int[][] links = {{R.id.sb_facebook, R.string.fb_link}, {R.id.sb_instagram, R.string.ig_link}, {R.id.sb_associate, R.string.associate_link},
                {R.id.sb_beta_testing, R.string.beta_testing_link}, {R.id.sb_privacy_policy, R.string.privacy_policy_link}};
        for (int[] link : links) {
            assertEquals(View.VISIBLE, row(link[0]).getVisibility());
            click(link[0]);
            // Each row opens the Uri parsed from its own string resource.
            assertEquals(Uri.parse(settings.getString(link[1])), shadowOf(settings).getNextStartedActivity().getData());
        }
        assertTrue(dialog(R.id.sb_disclaimer).isShowing());

        MaterialDialog report = dialog(R.id.sb_report_issue);
        // The playback button reveals the explanation, and Understood opens the battery
        // optimization settings and closes the dialog.
        report.findViewById(R.id.b_playback_issue).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.cl_playback_issue).getVisibility());
        report.findViewById(R.id.b_understood).performClick();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertFalse(report.isShowing());

        // With a mail app present, Other issue starts an intent that holds the mail intent in
        // EXTRA_INTENT.
        TestApp.installMailApp();
        dialog(R.id.sb_report_issue).findViewById(R.id.b_other_issue).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject joins a fixed version string with the running SDK level.
        assertEquals("RS Radio (8.3.1-" + Build.VERSION.SDK_INT + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void consentRowAsksAgainAndShowsTheFallbackBanners() {
        // Scoped to the settings activity, so this is the same view model the screen observes.
        AdsViewModel ads = new ViewModelProvider(settings).get(AdsViewModel.class);
        // Consent is set to true so that the consent row is shown.
        ads.consent().setValue(true);
        ViewGroup[] banners = {settings.findViewById(R.id.l_ad_1).findViewById(R.id.ll_fake_ad), settings.findViewById(R.id.l_ad_2).findViewById(R.id.ll_fake_ad)};
        // The banners are emptied first so the test can see the click refill them.
        for (ViewGroup banner : banners) banner.removeAllViews();
        assertEquals(View.VISIBLE, row(R.id.sb_consent).getVisibility());
        click(R.id.sb_consent);
        // The click clears consent to null, which makes the app ask again.
        assertEquals(null, ads.consent().getValue());
        for (ViewGroup banner : banners) {
            assertEquals(View.VISIBLE, banner.getVisibility());
            // Each fallback banner comes back visible with exactly one child.
            assertEquals(1, banner.getChildCount());
        }
    }

    @Test
    public void leavingTellsTheMainScreenWhichTellsThePlayer() {
        tapSliderEnd(R.id.sb_buffer_size);
        click(R.id.sb_quality);
        // The back button sets the result to RESULT_OK with the changed values as extras.
        click(R.id.iv_back);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        assertEquals(30000, result.getIntExtra("extras_buffer_size", -1));
        assertFalse(result.getBooleanExtra("extras_quality", true));
        // Delivered as the reply to settingsIntent; the main screen passes the values on to the
        // bound service.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, (int) ReflectionHelpers.getField(service, "bufferSize"));
        assertFalse(ReflectionHelpers.<Boolean>getField(service, "highQuality"));
    }
}
