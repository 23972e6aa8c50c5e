package com.cylerex.skradio.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.TestApp
import com.cylerex.skradio.ui.MySlidingPaneLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The main screen's jobs, from its start as the launcher opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        println("before: stations " + RadioStation.companion.allStations.size + " at " + System.currentTimeMillis())
        TestApp.bindPlayerService()
        activity = TestApp.open(MainActivity::class.java)
        println("after: last " + ads.PrefsStore.instance.lastRadioId + " at " + System.currentTimeMillis())
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun panel(): MySlidingPaneLayout = view(R.id.mspl_sliding_panel)

    private fun list(): RecyclerView = view(R.id.rv_radios)

    private fun idle() = ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

    /** The pane's slide runs frame by frame as the screen draws: frames without drawing, here. */
    private fun slide() = repeat(60) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        panel().computeScroll()
    }

    /** Lets the main looper and background work (the list's filter thread) run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The list row showing [text], laid out. */
    private fun row(text: String): View {
        val rv = list()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(text) }
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pagerName(): String {
        val pager: ViewPager = view(R.id.vp_radios)
        val adapter = pager.adapter as MainActivity.RadioPagerAdapter
        println("pager " + adapter.radios.size + " current " + pager.currentItem + " last " + ads.PrefsStore.instance.lastRadioId + " favs " + RadioStation.companion.favouriteStations.size)
        return adapter.radios[pager.currentItem].name
    }

    @Test
    fun opensOnTheSelectedStationWithListAndLabels() {
        val first = RadioStation.companion.allStations.first() as RadioStation
        assertEquals(View.VISIBLE, view<ImageView>(R.id.iv_decoration).visibility)
        assertEquals(first.name, pagerName())
        assertEquals(activity.getString(R.string.no_time), view<TextView>(R.id.tv_alarm_text).text.toString())
        assertEquals(activity.getString(R.string.no_time), view<TextView>(R.id.tv_timer_text).text.toString())
        assertFalse(panel().isOpen)
        assertTrue(texts(list()).contains(activity.getString(R.string.all_radios)))
    }

    @Test
    fun tappingAStationInTheOpenPanelSelectsItAndClosesThePanel() {
        activity.findViewById<View>(R.id.t_main_toolbar).performClick()
        slide()
        assertTrue(panel().isOpen)
        row("Antena Radio").performClick()
        slide()
        assertFalse(panel().isOpen)
        assertEquals("Antena Radio", pagerName())
    }

    @Test
    fun searchFiltersAtEachKeystrokeAndTheClearIconEmptiesIt() {
        val query: TextInputEditText = view(R.id.et_query)
        val til: TextInputLayout = view(R.id.til_query)
        val started = System.currentTimeMillis()
        println("search start " + System.currentTimeMillis())
        query.setText("krusevac")
        assertTrue(til.isEndIconVisible)
        waitFor { !texts(list()).contains("Antena Radio") }
        println("filtered in " + (System.currentTimeMillis() - started))
        assertEquals(listOf("Antena Radio Kruševac"), texts(list()).filter { it.contains("Antena") })
        til.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        assertEquals("", query.text.toString())
        assertFalse(til.isEndIconVisible)
    }

    @Test
    fun heartTogglesTheFavouriteStoredListedAndToasted() {
        val selected = RadioStation.companion.allStations.first() as RadioStation
        view<ImageView>(R.id.iv_heart).performClick()
        idle()
        assertTrue(RadioStation(selected.id).isFavourite)
        assertEquals(activity.getString(R.string.accessibility_remove_favourite_radio), view<ImageView>(R.id.iv_heart).contentDescription)
        assertEquals("${selected.name} ${activity.getString(R.string.favourites_add)}", ShadowToast.getTextOfLatestToast())
        assertTrue(texts(list()).contains(activity.getString(R.string.favourite_radios)))

        view<ImageView>(R.id.iv_heart).performClick()
        idle()
        assertFalse(RadioStation(selected.id).isFavourite)
        assertEquals("${selected.name} ${activity.getString(R.string.favourites_remove)}", ShadowToast.getTextOfLatestToast())
    }
}
