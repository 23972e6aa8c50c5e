/*
 * Robolectric tests create both home-screen widgets through the shadow AppWidgetManager and read
 * their inflated views. They check the station name, the play button's route to the player, the
 * background chosen in settings and the buttons held back until bought. place() saves a station
 * with a playable stream as the last station before creating the widgets, so their first update
 * can already show it. Service intents from a widget are handed to the bound service by hand, and
 * backgrounds are compared by the resource id their drawable was created from.
 */
package com.cylerex.skradio.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.TextView
import ads.PrefsStore
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.TestApp
import com.cylerex.skradio.activities.MainActivity
import com.cylerex.skradio.activities.SettingsActivity
import com.cylerex.skradio.ui.customViews.SettingWithSlider
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The two home-screen widgets, placed as a launcher places them. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = AppWidgetManager.getInstance(app)
    private lateinit var station: RadioStation
    /**
     * Widget ids from createWidget, kept by place() for getViewFor.
     */
    private var small = 0
    private var big = 0

    @Before
    fun place() {
        station = RadioStation("Widget FM", "http://127.0.0.1:9/w", "http://127.0.0.1:9/w", "", true)
        MyApplication.repository.insert(station)
        PrefsStore.instance.setLastRadioId(app, station.id)
        TestApp.playableStream("http://127.0.0.1:9/w", 10)
        small = shadowOf(manager).createWidget(HomeWidgetProvider::class.java, R.layout.widget_home)
        big = shadowOf(manager).createWidget(HomeWidgetBigProvider::class.java, R.layout.widget_home_big)
    }

    private fun widget(id: Int): View = shadowOf(manager).getViewFor(id)

    /**
     * createdFromResId is the resource the root's background drawable was loaded from, so
     * backgrounds compare as plain ids.
     */
    private fun background(id: Int): Int = shadowOf(widget(id).findViewById<View>(R.id.widget_root).background).createdFromResId

    @Test
    fun bothWidgetsShowTheSelectedStation() {
        for (id in listOf(small, big)) {
            assertEquals("Widget FM", widget(id).findViewById<TextView>(R.id.tv_widget_station).text.toString())
        }
    }

    @Test
    fun thePlayButtonReachesThePlayer() {
        val service = TestApp.bindPlayerService()
        widget(big).findViewById<View>(R.id.ib_widget_play).performClick()
        // Robolectric only records the intent the button starts, so each recorded intent is handed
        // to onStartCommand until none is left.
        generateSequence { shadowOf(app).nextStartedService }.forEach { service.onStartCommand(it, 0, 1) }
        // Six seconds cover preparing and the default five-second buffer.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, MediaControllerCompat(app, service.sessionToken!!).playbackState.state)
    }

    @Test
    fun theTransparencySetInSettingsIsTheBackground() {
        // The background before anything in settings is changed.
        assertEquals(R.drawable.widget_alpha_50, background(small))
        TestApp.bindPlayerService()
        TestApp.open(MainActivity::class.java)
        val settings = TestApp.open(SettingsActivity::class.java)
        // A finger's tap at the end of the transparency row's slider.
        val slider = settings.findViewById<SettingWithSlider>(R.id.sb_widget_transparency).getChildAt(2)
        val now = android.os.SystemClock.uptimeMillis()
        // The last pixel of the slider's width puts it at its maximum, which gives
        // widget_alpha_100.
        val x = slider.width - 1f
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        // The widgets' ids are looked up off the main thread; the broadcasts follow back on it.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (background(big) == R.drawable.widget_alpha_100) break
            // Up to 100 rounds of 20 ms, about two seconds. Sleeping lets the background lookup
            // run, and idling delivers the broadcasts it posts.
            Thread.sleep(20)
        }
        // Only the big widget was polled; the small one must have changed in the same pass.
        assertEquals(R.drawable.widget_alpha_100, background(small))
        assertEquals(R.drawable.widget_alpha_100, background(big))
    }

    @Test
    fun theFullWidgetStaysLockedUntilBought() {
        val update = Intent(app, HomeWidgetProvider::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(small)).putExtra("widgetPurchased", true)
        app.sendBroadcast(update)
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, widget(small).findViewById<View>(R.id.ib_widget_next).visibility)

        InAppPurchaseCheck("key_inapp_full_widget", "1").save()
        app.sendBroadcast(update)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, widget(small).findViewById<View>(R.id.ib_widget_next).visibility)
        assertEquals(View.VISIBLE, widget(small).findViewById<View>(R.id.ib_widget_previous).visibility)
    }
}
