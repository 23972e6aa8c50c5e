/*
 * Robolectric tests drive the player service in two ways: through the main screen's buttons and
 * menu, and through a MediaControllerCompat bound to the service's session. They then check that
 * the session's state, metadata and queue agree with what the screen shows. Every test starts from
 * start(). Time moves only when a test idles the main looper, usually through play(). Settings are
 * switched by saving InAppPurchaseCheck entries before the action they affect. Intents that the
 * app or a notification sends to the service are handed to onStartCommand by hand.
 */
package com.cylerex.skradio.services

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.TestApp
import com.cylerex.skradio.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.robolectric.util.ReflectionHelpers

/** The radio plays through the player service, and the main screen follows the player. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PlaybackTest {
    /**
     * Set again before every test by start(); reading one of them before start() throws, because
     * they are lateinit.
     */
    private lateinit var first: RadioStation
    private lateinit var second: RadioStation
    private lateinit var service: MusicService
    private lateinit var activity: MainActivity
    /**
     * Talks to the service's media session as an outside client would; state() and most assertions
     * read the player through it.
     */
    private lateinit var controller: MediaControllerCompat

    /** Two own favourite stations on loopback, the first selected; the screen connected to the player. */
    @Before
    fun start() {
        first = station("One FM", "http://127.0.0.1:9/one")
        second = station("Two FM", "http://127.0.0.1:9/two")
        // Saved as the last station, so a plain click on play starts "One FM", which the first
        // test expects.
        ads.PrefsStore.instance.setLastRadioId(MyApplication.context, first.id)
        val audio = MyApplication.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A non-zero volume, so play is not refused with the zero_volume toast that
        // offlineOrSilentPlayIsAnnounced gets at volume 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // Bound before the controller below is built, because the controller needs the bound
        // service's session token and the opened activity as its context.
        service = TestApp.bindPlayerService()
        activity = TestApp.open(MainActivity::class.java)
        controller = MediaControllerCompat(activity, service.sessionToken!!)
    }

    /**
     * The -lq URL is the second constructor argument; customActionsSelectReorderAndChangeQuality
     * expects it once quality is switched off, so both URLs are made playable here.
     */
    private fun station(name: String, url: String): RadioStation {
        val station = RadioStation(name, "$url-lq", url, "", true)
        MyApplication.repository.insert(station)
        station.setFavourite(true)
        TestApp.playableStream(url, 100)
        TestApp.playableStream("$url-lq", 100)
        return station
    }

    /** The player's time: preparing (100 ms) and the buffer the settings ask for (5 s by default). */
    private fun play(seconds: Long = 6) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /**
     * Null until the session has published a state, so an assertion then fails by comparison
     * instead of throwing.
     */
    private fun state() = controller.playbackState?.state

    /**
     * Reads the station under the pager's current page from its adapter, so it shows what the
     * screen displays, not what the player plays.
     */
    private fun pagerName(): String {
        val pager = activity.findViewById<ViewPager>(R.id.vp_radios)
        return (pager.adapter as MainActivity.RadioPagerAdapter).radios[pager.currentItem].name
    }

    @Test
    fun playPausesAndTheButtonFollows() {
        val button = activity.findViewById<ImageView>(R.id.iv_play_control)
        // With nothing playing, the first click starts the saved station.
        button.performClick()
        play()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        // The full URL, not the -lq one, so quality has not been switched off.
        assertEquals("http://127.0.0.1:9/one", controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
        assertEquals(activity.getString(R.string.label_pause), button.contentDescription)
        // The icon's tag holds the id of the animation it was given, and that id is the only part
        // of the animation the test can compare.
        assertEquals(R.drawable.animation_play_to_stop, activity.findViewById<ImageView>(R.id.iv_play_control_icon).tag)

        button.performClick()
        // A pause needs no preparing or buffering, so one second of looper time is enough.
        play(1)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        assertEquals(activity.getString(R.string.label_play), button.contentDescription)
    }

    @Test
    fun offlineOrSilentPlayIsAnnounced() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so that the second half of the test can bring the network back; a null active
        // network reads as offline.
        val online = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.findViewById<ImageView>(R.id.iv_play_control).performClick()
        play()
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast())
        // STOPPED, not a delayed start: six seconds passed and play never began.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state())

        shadowOf(connectivity).setActiveNetworkInfo(online)
        (activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        activity.findViewById<ImageView>(R.id.iv_play_control).performClick()
        // The toast is read without any looper time passing, so the zero-volume refusal happens
        // during the click itself.
        assertEquals(activity.getString(R.string.zero_volume), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nextAndPreviousPlayTheNeighbourAndTheScreenShowsIt() {
        // Next, taken from the first station, plays the second one. The pager and the saved last
        // station then have to follow it.
        activity.findViewById<ImageView>(R.id.iv_next).performClick()
        play()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        // The session's media id is the station id written as a string.
        assertEquals(second.id.toString(), controller.metadata.description.mediaId)
        assertEquals("Two FM", pagerName())
        assertEquals(second.id, ads.PrefsStore.instance.lastRadioId)

        activity.findViewById<ImageView>(R.id.iv_previous).performClick()
        play()
        assertEquals("One FM", pagerName())
    }

    @Test
    fun customActionsSelectReorderAndChangeQuality() {
        // select_radio takes the station id under id_radio and changes the session's metadata
        // without any play command.
        controller.transportControls.sendCustomAction("select_radio", Bundle().apply { putInt("id_radio", second.id) })
        play(1)
        assertEquals(second.id.toString(), controller.metadata.description.mediaId)
        // Both sides are sorted, so only which stations the queue holds is checked, not their
        // order.
        assertEquals(listOf(first.id, second.id).map { it.toString() }.sorted(), controller.queue.map { it.description.mediaId!! }.sorted())

        controller.transportControls.sendCustomAction("change_quality", Bundle().apply { putBoolean("quality", false) })
        // With quality false the -lq URL is the one played. A buffer size of 0 lets one second of
        // looper time reach PLAYING, where the default buffer needs five.
        controller.transportControls.sendCustomAction("change_buffer_size", Bundle().apply { putInt("buffer_size", 0) })
        controller.transportControls.play()
        play(1)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        assertEquals("http://127.0.0.1:9/two-lq", controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI))
    }

    @Test
    fun aFailingStreamIsToastedAndTheAudioSessionReachesTheEqualizer() {
        // Its URL was never made playable, unlike the URLs set up in station(), so preparing it
        // fails.
        val broken = RadioStation("Broken FM", "http://127.0.0.1:9/none", "http://127.0.0.1:9/none", "", true)
        MyApplication.repository.insert(broken)
        controller.transportControls.sendCustomAction("select_radio", Bundle().apply { putInt("id_radio", broken.id) })
        controller.transportControls.play()
        play()
        // stream_error is formatted with the failing station's name.
        assertEquals(activity.getString(R.string.stream_error, "Broken FM"), ShadowToast.getTextOfLatestToast())

        controller.transportControls.sendCustomAction("select_radio", Bundle().apply { putInt("id_radio", first.id) })
        controller.transportControls.play()
        play()
        shadowOf(activity).clickMenuItem(R.id.action_equalizer)
        val next = shadowOf(activity).nextStartedActivity
        // Only a working stream gives the player a non-zero audio session id; 0 is also
        // getIntExtra's default when the extra is missing.
        assertTrue(next.getIntExtra("extra_audio_session_id", 0) != 0)
    }

    /** What the app sent the player service (Robolectric records a started service's intents). */
    private fun deliverToPlayer() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric only records started-service intents. Each one is handed to the bound
        // service, and the sequence ends when nextStartedService returns null.
        generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theSleepTimerFadesAndStopsThePlayer() {
        // Turns on fading before the timer stops playback; the timer is then set 90 seconds ahead.
        app.radio.InAppPurchaseCheck("key_is_timer_volume_decreasing", "1").save()
        activity.findViewById<ImageView>(R.id.iv_play_control).performClick()
        play()
        ads.PrefsStore.instance.setTimerTime(activity, System.currentTimeMillis() + 90_000)
        // The timer intent goes straight to onStartCommand, because no started service runs here.
        service.onStartCommand(android.content.Intent(activity, MusicService::class.java).setAction(MusicService.ACTION_TIMER), 0, 1)
        // Read by reflection so its volume can be checked through its shadow.
        val player = ReflectionHelpers.getField<android.media.MediaPlayer>(service, "player")
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        // At 60 of the timer's 90 seconds the volume has already dropped below full, but play goes
        // on.
        assertTrue(shadowOf(player).leftVolume < 1f)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        // At 91 seconds, past the 90-second timer, the player has stopped and the saved timer time
        // is reset to 0.
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state())
        assertEquals(0L, ads.PrefsStore.instance.getTimerTime(activity))
    }

    @Test
    fun settingsSteerThePlayer() {
        app.radio.InAppPurchaseCheck("key_is_wifi_only_enabled", "1").save()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED))
        activity.findViewById<ImageView>(R.id.iv_play_control).performClick()
        play()
        assertEquals(activity.getString(R.string.wifi_only_error), ShadowToast.getTextOfLatestToast())
        app.radio.InAppPurchaseCheck("key_is_wifi_only_enabled", "0").save()

        // With key_audio_focus_action at 0, a transient loss pauses and a later gain resumes; at
        // 1, a full loss stops the player below.
        app.radio.InAppPurchaseCheck("key_audio_focus_action", "0").save()
        controller.transportControls.play()
        play()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The listener from the player's last focus request; calling it plays the system's part in
        // focus changes.
        val focus = shadowOf(audio).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        play()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())

        // The notification's pause button reaches the player through the media button receiver.
        val notification = shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).allNotifications.single()
        // actions[0] is the pause action while playing. Sending it only broadcasts, so the looper
        // runs the receiver, and deliverToPlayer then hands over the service intent it started.
        notification.actions[0].actionIntent.send()
        ShadowLooper.idleMainLooper()
        deliverToPlayer()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())

        app.radio.InAppPurchaseCheck("key_audio_focus_action", "1").save()
        controller.transportControls.play()
        play()
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state())
    }

    @Test
    fun autoplayStartsTheLastStationAndTheScreenSaysSoOnce() {
        app.radio.InAppPurchaseCheck("key_is_autoplay_enabled", "1").save()
        // Bound and opened again after saving autoplay, because the service and screen from
        // start() were created without it.
        service = TestApp.bindPlayerService()
        activity = TestApp.open(MainActivity::class.java)
        play()
        assertEquals(activity.getString(R.string.autoplay_toast), ShadowToast.getTextOfLatestToast())
        // shownToastCount counts from the start of the test, so 1 also shows that the screen
        // opened in start() toasted nothing.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun withoutPlayServicesThereIsNoCastButtonAndTheStreamPlaysHere() {
        val menu = activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.t_main_toolbar).menu
        val item = menu.findItem(R.id.media_route_menu_item)
        // Without Play Services, as in this test environment, the cast button stays hidden and
        // castSessions is never created.
        assertTrue(!item.isVisible)
        assertEquals(null, ReflectionHelpers.getField<Any?>(service, "castSessions"))
        activity.findViewById<ImageView>(R.id.iv_play_control).performClick()
        play()
        // toDataSource builds the value ShadowMediaPlayer keeps for a URL source, so equality
        // means the local player was given the full-quality URL.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource("http://127.0.0.1:9/one"), shadowOf(ReflectionHelpers.getField<android.media.MediaPlayer>(service, "player")).dataSource)
    }
}
