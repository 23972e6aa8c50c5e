/*
 * Helpers the tests and the start share for bringing the app up under Robolectric.
 * bindPlayerService must run before an activity opens, so the screens' media browser connects to a
 * real MusicService. open resets the view model factory, runs the activity's start and drains the
 * main looper. installMailApp and playableStream prepare the package manager and the shadowed
 * MediaPlayer for what a test does later.
 */
package com.cylerex.skradio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.ViewModelProvider;
import androidx.media.MediaBrowserServiceCompat;

import com.cylerex.skradio.services.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the start and the tests share: the app joined as Android joins it under Robolectric. */
public final class TestApp {
    private TestApp() {
    }

    /** The player service, created and bound for the media browser of the screens, as Android binds it. */
    public static MusicService bindPlayerService() {
        // create runs the service's onCreate, so it is ready before anything binds.
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        // From here on a bindService to MusicService's component receives this binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /**
     * Opens [type] through its whole start (create, start, resume) and lets posted work run. The
     * view models' factory keeps the application of the first test in a static; it is dropped so
     * that this test's view models get this test's application, as one app run has one.
     */
    public static <A extends Activity> ActivityController<A> open(Class<A> type, Intent intent) {
        // Must come before the build, because the activity's view models are created during setup.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs what the start posted, so the returned screen is settled.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static <A extends Activity> A open(Class<A> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type)).get();
    }

    /** A mail app on the device, taking mailto: addresses as Android's mail apps do. */
    public static void installMailApp() {
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // Android resolves an implicit activity intent only to activities whose filter has the
        // default category, so without it the mail activity would not be found.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
    }

    /** A stream the shadowed MediaPlayer can play: prepared after [prepareMillis], lasting an hour. */
    public static void playableStream(String url, int prepareMillis) {
        // Durations are in milliseconds: 3_600_000 is one hour.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_600_000, prepareMillis));
    }
}
