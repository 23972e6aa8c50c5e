/*
 * Drives the equalizer screen against a shadowed device equalizer. start adds a favourite station
 * with playable streams and binds the player so it picks up that station. It then opens the main
 * screen and presses play, giving the equalizer an audio session to attach to. Each test opens the
 * screen from the main menu through openEqualizer and changes bands, presets and the switch with
 * real clicks and touches. It then reads back both the widgets and what PrefsStore kept.
 * DeviceEqualizer's settings are static, so start sets them again before each test.
 */
package com.cylerex.skradio.activities

import ads.PrefsStore
import android.content.Context
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.media.audiofx.Equalizer
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.TestApp
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEqualizer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional
import java.util.concurrent.TimeUnit

/** The equalizer, opened from the main screen's menu while an own station plays, on a device's equalizer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp", shadows = [EqualizerTest.DeviceEqualizer::class])
class EqualizerTest {
    private lateinit var main: MainActivity
    private lateinit var screen: EqualizerActivity
    /**
     * Read each time, so it follows the application the running test created.
     */
    private val context: Context get() = MyApplication.context

    @Before
    fun start() {
        // presets and opens live in the shadow's companion and outlive a test, so they are set
        // again here.
        DeviceEqualizer.presets = PRESETS
        DeviceEqualizer.opens = true
        val station = RadioStation("One FM", "http://127.0.0.1:9/one-lq", "http://127.0.0.1:9/one", "", true)
        MyApplication.repository.insert(station)
        station.setFavourite(true)
        // Both stream addresses are made playable with a 100 ms prepare, so whichever the player
        // picks can start.
        TestApp.playableStream(station.urlHq, 100)
        TestApp.playableStream(station.urlLq, 100)
        // Stored as the last station, so the player starts with it.
        PrefsStore.instance.setLastRadioId(context, station.id)
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        TestApp.bindPlayerService() // after the station: the player picks up the last one when it starts
        val splash = TestApp.open(SplashActivity::class.java)
        main = TestApp.open(MainActivity::class.java, shadowOf(splash).nextStartedActivity).get()
        main.findViewById<View>(R.id.iv_play_control).performClick()
        // Six seconds of looper time is far beyond the 100 ms prepare, so the work the play click
        // posted is done before a test opens the equalizer.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
    }

    private fun openEqualizer() {
        shadowOf(main).clickMenuItem(R.id.action_equalizer)
        // The screen is opened from the intent the menu click started, through TestApp's full
        // start.
        screen = TestApp.open(EqualizerActivity::class.java, shadowOf(main).nextStartedActivity).get()
    }

    private fun <T : View> view(id: Int): T = screen.findViewById(id)

    /**
     * The slider of the band's row, found by the row's child position in the list.
     */
    private fun slider(band: Int): Slider = view<ListView>(R.id.lv_bands).getChildAt(band).findViewById(R.id.s_band_level)

    /**
     * The first chip with exactly that text; a missing name throws NoSuchElementException.
     */
    private fun chip(name: String): Chip = view<ChipGroup>(R.id.cg_presets_group).let { group ->
        (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.text.toString() == name }
    }

    /**
     * The level PrefsStore holds for a band, widened to Int for list comparisons.
     */
    private fun stored(band: Int) = PrefsStore.instance.getEqualizerBandLevel(context, band.toShort()).toInt()

    private fun enabled(): SwitchMaterial = view(R.id.sb_enabled)

    private fun click(view: View) {
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A finger's tap on the band's slider, at its start or its end. */
    private fun tap(band: Int, end: Boolean) {
        val s = slider(band)
        // The end tap lands on the last pixel inside the slider. With the device range of -1500 to
        // 1500, an end tap stores 1500 and a start tap -1500.
        val x = if (end) s.width - 1f else 0f
        val now = SystemClock.uptimeMillis()
        s.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, s.height / 2f, 0))
        // The lift follows 50 ms later at the same point, so the slider sees a tap and not a drag.
        s.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, s.height / 2f, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun bandsPresetAndSwitchAreStoredAndShownAgain() {
        openEqualizer()
        assertFalse(enabled().isChecked)
        tap(0, true)
        tap(1, false)
        // Band 0 went to the top, band 1 to the bottom and band 2 was untouched.
        assertEquals(listOf(1500, -1500, 0), (0..2).map { stored(it) })
        // The first band change switches the equalizer on and toasts it.
        assertTrue(enabled().isChecked)
        assertEquals(screen.getString(R.string.equalizer_on), ShadowToast.getTextOfLatestToast())

        click(chip("Rock"))
        // Rock is the second entry of PRESETS, so its preset index is 1.
        assertEquals(1, PrefsStore.instance.getEqualizerPreset(context).toInt())
        // Choosing the preset makes DeviceEqualizer write Rock's levels into all five bands, and
        // the screen stores them.
        assertEquals(ROCK, (0..4).map { stored(it) })
        // Band 1 of Rock is 300, and the slider shows it.
        assertEquals(300f, slider(1).value)
        click(enabled())
        assertEquals(screen.getString(R.string.equalizer_off), ShadowToast.getTextOfLatestToast())
        screen.finish()

        // Reopening shows what was stored: the chip, the switch left off and the preset's levels.
        openEqualizer()
        assertTrue(chip("Rock").isChecked)
        assertFalse(enabled().isChecked)
        assertEquals(listOf(500f, 300f, -100f), (0..2).map { slider(it).value })

        click(chip("Rock")) // unchecking the preset resets the equalizer
        assertEquals(-1, PrefsStore.instance.getEqualizerPreset(context).toInt())
        assertEquals(listOf(0, 0, 0, 0, 0), (0..4).map { stored(it) })
        assertEquals(0f, slider(0).value)
    }

    @Test
    fun noPresetsAndASessionTheEqualizerCannotOpenAreToasted() {
        DeviceEqualizer.presets = emptyMap()
        openEqualizer()
        assertEquals(screen.getString(R.string.no_presets), ShadowToast.getTextOfLatestToast())
        // Without presets the screen still lists all five bands.
        assertEquals(5, view<ListView>(R.id.lv_bands).adapter.count)
        screen.finish()

        // From here every parameter read fails, as with a session the equalizer cannot open.
        DeviceEqualizer.opens = false
        openEqualizer()
        assertEquals(screen.getString(R.string.equalizer_error), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun adSlotsShowTheFallbackUntilAdsAreRemovedAndBackFinishes() {
        openEqualizer()
        // While ads are not removed, each ad slot holds its fallback view and the placeholder is
        // hidden.
        assertEquals(1, view<ViewGroup>(R.id.ll_ad_layout).childCount)
        assertEquals(View.GONE, view<View>(R.id.iv_placeholder).visibility)
        assertEquals(1, view<ViewGroup>(R.id.ll_fake_ad).childCount)
        click(view(R.id.iv_back))
        assertTrue(screen.isFinishing)

        // Saving the purchase record removes ads from the next opening of the screen.
        InAppPurchaseCheck("key_inapp_ads_removal", "1").save()
        openEqualizer()
        assertEquals(View.GONE, view<View>(R.id.ll_ad_layout).visibility)
        assertEquals(View.GONE, view<View>(R.id.l_ad).visibility)
    }

    /**
     * A device's equalizer, where Robolectric's has no level range, no centre frequencies and no
     * presets: five bands of ±15 dB, [presets] whose choice sets the band levels; [opens] false
     * refuses the session.
     */
    @Implements(Equalizer::class)
    class DeviceEqualizer : ShadowEqualizer() {
        companion object {
            /**
             * Keyed by name in insertion order; a preset's index is its position here, and its
             * levels are listed by band.
             */
            var presets: Map<String, List<Int>> = emptyMap()
            var opens = true
            /**
             * Centre frequencies in milliHertz, as Equalizer reports them: 60_000 is 60 Hz,
             * 14_000_000 is 14 kHz.
             */
            private val FREQUENCIES = intArrayOf(60_000, 230_000, 910_000, 3_600_000, 14_000_000)
        }

        override fun getDefaultParameter(key: ByteBuffer): Optional<ByteBuffer> {
            // A key is the parameter id as an int, followed for band and preset queries by that
            // band's or preset's index.
            key.order(ByteOrder.nativeOrder())
            val arg = if (key.limit() > 4) key.getInt(4) else 0
            return when (key.getInt(0)) {
                // Levels are in millibels; the range goes back as two shorts, lowest first.
                Equalizer.PARAM_LEVEL_RANGE -> shorts(-1500, 1500)
                Equalizer.PARAM_BAND_LEVEL -> shorts(0)
                Equalizer.PARAM_CENTER_FREQ -> Optional.of(buffer(4).putInt(0, FREQUENCIES[arg]))
                Equalizer.PARAM_GET_NUM_OF_PRESETS -> shorts(presets.size)
                // The name is the key at that position, encoded with a terminating zero byte that
                // marks where it ends.
                Equalizer.PARAM_GET_PRESET_NAME -> Optional.of(ByteBuffer.wrap((presets.keys.elementAt(arg) + "\u0000").toByteArray()))
                else -> super.getDefaultParameter(key)
            }
        }

        @Implementation
        override fun native_getParameter(psize: Int, param: ByteArray, vsize: Int, value: ByteArray): Int =
            if (opens) super.native_getParameter(psize, param, vsize, value) else AudioEffect.ERROR_DEAD_OBJECT

        @Implementation
        override fun native_setParameter(psize: Int, param: ByteArray, vsize: Int, value: ByteArray): Int {
            if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
                // The value's first short is the preset's index into presets; an index beyond the
                // map throws.
                val levels = presets.values.elementAt(ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0).toInt())
                levels.forEachIndexed { band, level ->
                    super.native_setParameter(8, buffer(8).putInt(0, Equalizer.PARAM_BAND_LEVEL).putInt(4, band).array(), 2, buffer(2).putShort(0, level.toShort()).array())
                }
            }
            // The preset itself is stored too, so reading the current preset returns it.
            return super.native_setParameter(psize, param, vsize, value)
        }

        /**
         * Native byte order, the order the Equalizer packs its keys and values in.
         */
        private fun buffer(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())

        /**
         * Each value goes in as a short at twice its index: shorts(-1500, 1500) is four bytes,
         * -1500 then 1500.
         */
        private fun shorts(vararg values: Int) = Optional.of(buffer(values.size * 2).apply { values.forEachIndexed { i, v -> putShort(i * 2, v.toShort()) } })
    }

    private companion object {
        val ROCK = listOf(500, 300, -100, 300, 500)
        /**
         * linkedMapOf keeps Normal at index 0 and Rock at 1, which the preset assertions rely on.
         */
        val PRESETS = linkedMapOf("Normal" to listOf(300, 0, 0, 0, 300), "Rock" to ROCK)
    }
}
