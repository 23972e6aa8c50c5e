/*
 * Drives the alarm features the way a user does, under Robolectric: the app is opened through its
 * splash screen, views are tapped, dialogs are confirmed and permission answers are delivered by
 * hand. Outcomes are read back from shadow state: scheduled alarms, toasts, notifications and
 * started activities and services. A player service is bound before each test. ring() fires the
 * earliest scheduled alarm, passes the recorded service start to that player and opens the alarm
 * screen the receiver asked for. Grants come either all at once from grantAll or one by one, as in
 * the simple alarm flow.
 */
package com.cylerex.skradio;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cylerex.rsradio.R;
import com.cylerex.skradio.activities.AlarmActivity;
import com.cylerex.skradio.activities.MainActivity;
import com.cylerex.skradio.activities.SplashActivity;
import com.cylerex.skradio.activities.alarm.AddAlarmActivity;
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity;
import com.cylerex.skradio.activities.alarm.EditAlarmActivity;
import com.cylerex.skradio.services.MusicService;
import com.google.android.material.slider.Slider;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ads.PrefsStore;
import app.radio.Alarm;
import app.radio.InAppPurchaseCheck;
import app.radio.RadioStation;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarms, run from the app's start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlarmTest.FullScreenGrant.class)
public class AlarmTest {
    /** Android answers canUseFullScreenIntent from the app's grant; Robolectric's service answers no. */
    @Implements(NotificationManager.class)
    public static class FullScreenGrant extends ShadowNotificationManager {
        @Implementation
        protected boolean canUseFullScreenIntent() {
            return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.USE_FULL_SCREEN_INTENT) == PERMISSION_GRANTED;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm set through the real AlarmManager, so tests can count, read
     * and fire them.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    private MusicService player;
    private Intent form;

    @Before
    public void start() {
        // Robolectric records started services without running them, so this bound instance is the
        // one that gets the start intents.
        player = TestApp.bindPlayerService();
    }

    private ActivityController<MainActivity> openMain(Intent splash) {
        // The splash screen runs with the given intent, and the activity it starts is then opened
        // as MainActivity; with null the app starts plainly.
        return TestApp.open(MainActivity.class, shadowOf(TestApp.open(SplashActivity.class, splash).get()).getNextStartedActivity());
    }

    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.USE_FULL_SCREEN_INTENT);
        // A static setting: it stays in force for the alarm checks until changed again.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, such as dialogs, toasts and started activities, before
        // the test checks for it.
        ShadowLooper.idleMainLooper();
    }

    /** The user's finger taps the slider at [value]. */
    private static void slideTo(Slider slider, float value) {
        // A point along the track in proportion to the value: over 0..100 with padding 24 and
        // width 400, value 80 lands at 24 + 320 = 344. This needs the slider to be laid out, or
        // the width is 0.
        float x = slider.getTrackSidePadding() + slider.getTrackWidth() * (value - slider.getValueFrom()) / (slider.getValueTo() - slider.getValueFrom());
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        // Down and up at the same point form a tap, which the slider takes as a user change to
        // that value.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
    }

    private static String texts(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(' ').append(((TextView) root.findViewById(id)).getText());
        // Drops the leading space; at least one id is required, since an empty string has no
        // character to drop.
        return shown.substring(1);
    }

    private static String label(Activity main) {
        return texts(main.getWindow().getDecorView(), R.id.tv_alarm_text);
    }

    private static void confirm() {
        // The latest dialog must be a MaterialDialog; its positive button is pressed.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    }

    private static void pickShownTime(FragmentActivity activity) {
        // Both the main screen and the alarm form show their picker under this tag; OK accepts the
        // time it opened with.
        TimePickerDialog picker = (TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("RadioStartTimepicker");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void grantAsked(MainActivity main, int code, String permission) {
        // Checking the last request first pins the order in which permissions are asked.
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(permission);
        // Robolectric records the request but sends no answer, so the grant is delivered by hand
        // with the activity's request code.
        main.onRequestPermissionsResult(code, new String[]{permission}, new int[]{PERMISSION_GRANTED});
    }

    @Test
    public void simpleAlarmIsAskedForSetAndCancelled() {
        PrefsStore.instance.setLastAlarmTime(app, 6, 45);
        // Exact alarms start out refused, so the flow reaches the exact-alarm explanation.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity main = openMain(null).get();
        // Each missing permission is asked for in turn; a grant goes on to the next.
        click(main, R.id.iv_alarm);
        grantAsked(main, 2, Manifest.permission.READ_MEDIA_AUDIO);
        grantAsked(main, 4, Manifest.permission.POST_NOTIFICATIONS);
        // Exact and full-screen alarms are granted in the system's settings, which the explanations open.
        confirm();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(main).getNextStartedActivity().getAction());
        // Allowed now, so the next tap skips that explanation and reaches the full-screen one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        click(main, R.id.iv_alarm);
        confirm();
        assertEquals("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT", shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.USE_FULL_SCREEN_INTENT);

        // Then the time picker, at the time set last.
        click(main, R.id.iv_alarm);
        // The picker opens at the time stored earlier, so accepting it schedules 06:45.
        pickShownTime(main);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("06:45", Alarm.Companion.all().get(0).getFormattedTime());
        // The toast is built from the same text the label shows.
        assertEquals(main.getString(R.string.alarm_time_left, label(main)), ShadowToast.getTextOfLatestToast());

        // With one set, the icon offers to cancel it.
        click(main, R.id.iv_alarm);
        confirm();
        // Cancelling clears both the label and the scheduled alarm.
        assertEquals(main.getString(R.string.no_time), label(main));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    private Intent lastStartedService() {
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The most recent service start, as recorded by the shadow.
        return started.get(started.size() - 1);
    }

    private <A extends Activity> A openForm(Activity list, Class<A> type) {
        // Kept in a field so save can answer this same request.
        form = shadowOf(list).getNextStartedActivityForResult().intent;
        return TestApp.open(type, form).get();
    }

    private void save(Activity list, AddAlarmActivity opened) {
        click(opened, R.id.save_button);
        assertTrue(opened.isFinishing());
        // The form has finished; its result is delivered to the list by hand so the list reloads.
        shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void advancedAlarmsAreMadeEditedAndDisabled() throws InterruptedException {
        // A stored full-alarms purchase makes the alarm icon open the alarm list for a result
        // instead of the simple picker.
        new InAppPurchaseCheck("key_inapp_full_alarms", "1").save();
        grantAll();
        MainActivity main = openMain(null).get();
        click(main, R.id.iv_alarm);
        Intent toList = shadowOf(main).getNextStartedActivityForResult().intent;
        AlarmSettingsActivity list = TestApp.open(AlarmSettingsActivity.class, toList).get();

        // A repeating alarm: name, time, Monday and Wednesday, a station found by search, loud.
        click(list, R.id.b_add_alarm);
        AddAlarmActivity add = openForm(list, AddAlarmActivity.class);
        ((TextView) add.findViewById(R.id.met_alarm_name)).setText("Work");
        click(add, R.id.tv_monday);
        click(add, R.id.tv_wednesday);
        click(add, R.id.radio_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.met_radio_search)).setText("krusevac");
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_radios);
        // Waits at most 50 rounds of 20 ms, about a second, for the results to narrow to one row;
        // the first row is picked either way.
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() > 1; i++) {
            Thread.sleep(20); // the search runs on the filter's own thread
            ShadowLooper.idleMainLooper();
        }
        rows.measure(0, 0); // the dialog's next frame lays its list out
        rows.layout(0, 0, 480, 800);
        // A view holder exists only for a laid-out row, hence the layout above.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        slideTo(add.findViewById(R.id.volume_slider), 80f);
        // A volume of 80 draws the too-loud warning.
        assertEquals(add.getString(R.string.alarm_volume_too_high), ShadowToast.getTextOfLatestToast());
        click(add, R.id.preview_button);
        // The preview starts the player with the slider's volume in the "volume" extra.
        assertEquals(80, lastStartedService().getIntExtra("volume", 0));
        ((TextView) add.findViewById(R.id.met_alarm_postpone)).setText("5");
        click(add, R.id.alarm_time);
        // The picker's preset time is kept, which the row below shows as 07:00.
        pickShownTime(add);
        save(list, add);
        // A one-time alarm, as the form offers it.
        click(list, R.id.b_add_alarm);
        // Saved untouched, the form yields a one-time alarm with its defaults.
        save(list, openForm(list, AddAlarmActivity.class));

        ListView shown = list.findViewById(R.id.lv_alarms);
        View work = shown.getChildAt(0);
        // A row reads name, time, abbreviated days and the station picked by the search.
        assertEquals("Work 07:00 M, W Antena Radio Kruševac", texts(work, R.id.tv_alarm_name, R.id.tv_alarm_time,
                R.id.tv_alarm_days, R.id.tv_radio_name));
        // Each enabled alarm has its own scheduled alarm.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Edited: Friday too.
        ShadowToast.reset();
        work.performClick();
        EditAlarmActivity edit = openForm(list, EditAlarmActivity.class);
        assertEquals(0, ShadowToast.shownToastCount()); // the stored volume warns no one
        click(edit, R.id.tv_friday);
        save(list, edit);
        Alarm stored = Alarm.Companion.all().get(0);
        // Days 0, 2 and 4 are Monday, Wednesday and Friday.
        assertArrayEquals(new Integer[]{0, 2, 4}, stored.getDays());
        // 85 is the volume of 80 from the slider plus the 5 postpone minutes typed in.
        assertEquals(80 + 5, stored.getVolume() + stored.getPostponeMinutes());
        // The one-time alarm turned off by its switch.
        shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.sb_alarm_switch).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Back on the main screen, the label tells the time left to the next alarm.
        click(list, R.id.iv_back);
        // The list's result is handed to the main screen so it refreshes its label.
        shadowOf(main).receiveResult(toList, Activity.RESULT_OK, null);
        // The label shows the time left to the Work alarm, the next one due.
        assertEquals(Alarm.Companion.timeLeft(stored.nextTimeMillis()), label(main));
    }

    /** A one-time alarm at 07:00 playing the user's own station on loopback, postponed by 5 minutes. */
    private Alarm storedAlarm() {
        String url = "http://127.0.0.1:8765/wake";
        TestApp.playableStream(url, 0);
        // Stored as the user's own station, so the alarm can play it.
        RadioStation station = new RadioStation("Wake FM", url, url, "http://127.0.0.1:8765/", true);
        MyApplication.Companion.getRepository().insert(station);
        Alarm alarm = new Alarm();
        alarm.setName("Morning");
        alarm.setRadio(station);
        alarm.setPostponeMinutes(5);
        // No days are set here, so the alarm rings once unless a test gives it days.
        alarm.enable();
        return alarm;
    }

    /** The alarm's time comes: its receiver starts the station (handed to the bound player) and the alarm screen. */
    private AlarmActivity ring() {
        // Fires the earliest scheduled alarm, whatever its time; the receiver runs on the main
        // looper.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        // The receiver's service start is handed to the bound player, with 1 as the start id.
        player.onStartCommand(lastStartedService(), 0, 1);
        return TestApp.open(AlarmActivity.class, shadowOf(app).getNextStartedActivity()).get();
    }

    @Test
    public void alarmRingsIsPostponedAndTurnedOff() throws Exception {
        grantAll();
        Alarm alarm = storedAlarm();
        // With every day set, turning the alarm off still leaves a next day; enabling again
        // reschedules it with those days.
        alarm.setDays(new Integer[]{0, 1, 2, 3, 4, 5, 6});
        alarm.enable();
        AlarmActivity screen = ring();
        // The player's foreground notification is titled with the station's name.
        assertEquals("Wake FM", shadowOf(player).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Morning Wake FM http://127.0.0.1:8765/",
                texts(screen.getWindow().getDecorView(), R.id.tv_title, R.id.tv_radio_name, R.id.tv_subtitle));
        // The alarm screen is flagged to show over the lock screen.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        // Read before the click, so the postponed trigger is measured from a time no later than
        // the click.
        long before = System.currentTimeMillis();
        click(screen, R.id.btn_postpone);
        assertEquals("Alarm postponed for 5 minutes", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        long again = alarms.peekNextScheduledAlarm().triggerAtTime - before;
        assertTrue(again > 4 * 60_000 && again <= 5 * 60_000);

        // It rings again; the notification's Turn off ends it, closes the screen, and the alarm waits for its next day.
        screen = ring();
        for (Notification ringing : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // The alarm notification's first action is Turn off; its PendingIntent is sent as a
            // tap would send it.
            if (Notification.CATEGORY_ALARM.equals(ringing.category)) ringing.actions[0].actionIntent.send();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.alarm_turned_off), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // After being turned off, the repeating alarm is scheduled for its own next time.
        assertEquals(alarm.nextTimeMillis(), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void closingAnAlarmStartsTheAppOnlyWhenItWasNotRunning() {
        grantAll();
        Alarm alarm = storedAlarm();
        // Leaving the alarm screen with Back also turns the alarm off.
        ring().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.alarm_turned_off), ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // No app task exists, so closing the alarm starts the app from the splash screen in a
        // cleared task.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Enabled again so that ring() below has an alarm to fire.
        alarm.enable();
        ActivityController<MainActivity> main = openMain(start);

        // With the app's own task open, the alarm screen only closes, and the main screen shows it off.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.numActivities = 2;
        info.baseActivity = new ComponentName(app, MainActivity.class);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
        // Paused while the alarm screen is in front; resuming lets it refresh its label.
        main.pause();
        click(ring(), R.id.btn_turn_off);
        // Since the app is running, turning the alarm off starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        main.resume();
        // The one-time alarm is off, so no next time is shown.
        assertEquals(app.getString(R.string.no_time), label(main.get()));
    }
}
