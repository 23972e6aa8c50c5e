/*
 * Drives MainActivity under Robolectric on a 360×740 dp screen with native graphics, binding the
 * player service and opening a fresh activity before each test. Small helpers find views by id,
 * flatten a view tree into its texts, lay out the station list so its rows exist, and advance the
 * main looper. idle() runs posted work, slide() runs the pane's scroll animation, and waitFor()
 * covers work finishing on other threads. Tests click views, dialog buttons and menu items, then
 * check the pager's station, toasts, stored station flags and the intents the activity starts.
 * Tests that change favourites reopen the activity and carry on with the new instance.
 */
package com.cylerex.skradio.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.ItemTouchHelper
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.toBitmap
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
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.customview.getCustomView
import org.robolectric.Shadows.shadowOf
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import android.content.Intent
import app.dialogs.RadioReorderAdapter
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.widget.CompoundButton
import com.cylerex.skradio.services.MusicService
import com.cylerex.skradio.ui.customViews.SettingWithSwitchView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import app.dialogs.ReorderTouchCallback
import java.util.concurrent.TimeUnit

/** The main screen's jobs, from its start as the launcher opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    /**
     * Tests that reopen the screen assign the new instance here, so every helper reads whichever
     * activity was opened last.
     */
    private lateinit var activity: MainActivity

    /**
     * Each test starts from a newly opened MainActivity, with the player service bound first.
     */
    @Before
    fun start() {
        TestApp.bindPlayerService()
        activity = TestApp.open(MainActivity::class.java)
    }

    /**
     * T is inferred from the caller's declared type and the cast is unchecked, so a wrong type
     * fails only where the value is used.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * These lookups run on every call, so they follow the activity after a test reopens it.
     */
    private fun panel(): MySlidingPaneLayout = view(R.id.mspl_sliding_panel)

    private fun list(): RecyclerView = view(R.id.rv_radios)

    /**
     * Advances the main looper's clock by 500 ms and runs every task due within that time, delayed
     * ones included.
     */
    private fun idle() = ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

    /** The pane's slide runs frame by frame as the screen draws: frames without drawing, here. */
    private fun slide() = repeat(60) {
        // 60 frames of 16 ms give just under a second of animation time; a slide longer than that
        // would leave the pane part-way and the isOpen checks would fail.
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        panel().computeScroll()
    }

    /** Lets the main looper and background work (the list's filter thread) run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Idling only moves the looper's clock, so the real sleep is what lets another thread
        // progress. After 100 rounds it returns silently and the caller's next assertion reports
        // the failure.
        repeat(100) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** The list row showing [text], laid out. */
    private fun row(text: String): View {
        val rv = list()
        // An exact 1080 × 20000 px size makes the RecyclerView lay out rows far down the list.
        // first() throws NoSuchElementException when no row holds the text exactly, since
        // List.contains compares whole strings.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).contains(text) }
    }

    /**
     * Depth-first in child order, with invisible views included. Only TextViews contribute, and
     * anything that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pagerName(): String {
        val pager: ViewPager = view(R.id.vp_radios)
        // Reads the name from the adapter's radios at the current index rather than from the page
        // views.
        return (pager.adapter as MainActivity.RadioPagerAdapter).radios[pager.currentItem].name
    }

    /**
     * A fresh start is expected to open on the first entry of allStations, with no alarm or timer
     * set and the panel closed.
     */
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

    /**
     * Clicking the toolbar opens the panel, and slide() finishes the animation before isOpen is
     * read. Rows are matched by exact text, so "Antena Radio" does not match "Antena Radio
     * Kruševac".
     */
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

    /**
     * The end icon shows as soon as there is text, but the list is filtered on another thread,
     * hence waitFor. The query "krusevac" still matches "Kruševac", and the plain "Antena Radio"
     * row drops out.
     */
    @Test
    fun searchFiltersAtEachKeystrokeAndTheClearIconEmptiesIt() {
        val query: TextInputEditText = view(R.id.et_query)
        val til: TextInputLayout = view(R.id.til_query)
        query.setText("krusevac")
        assertTrue(til.isEndIconVisible)
        waitFor { !texts(list()).contains("Antena Radio") }
        assertEquals(listOf("Antena Radio Kruševac"), texts(list()).filter { it.contains("Antena") })
        // text_input_end_icon is the Material library's id for the clear icon inside the
        // TextInputLayout.
        til.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        idle()
        assertEquals("", query.text.toString())
        assertFalse(til.isEndIconVisible)
    }

    @Test
    fun heartTogglesTheFavouriteStoredListedAndToasted() {
        val selected = RadioStation.companion.allStations.first() as RadioStation
        // Rasterised at 48 × 48, which needs the NATIVE graphics mode to produce real pixels. At
        // least one fully opaque pixel shows the outline heart is drawn before the first toggle.
        val outline = view<ImageView>(R.id.iv_heart).drawable.toBitmap(48, 48)
        assertTrue((0 until 48).any { x -> (0 until 48).any { y -> Color.alpha(outline.getPixel(x, y)) == 255 } })
        view<ImageView>(R.id.iv_heart).performClick()
        idle()
        // The station is read again by id, so the check sees the stored flag rather than the
        // earlier object.
        assertTrue(RadioStation(selected.id).isFavourite)
        assertEquals(activity.getString(R.string.accessibility_remove_favourite_radio), view<ImageView>(R.id.iv_heart).contentDescription)
        assertEquals("${selected.name} ${activity.getString(R.string.favourites_add)}", ShadowToast.getTextOfLatestToast())
        // The favourites section appears in the list once at least one favourite exists.
        assertTrue(texts(list()).contains(activity.getString(R.string.favourite_radios)))

        view<ImageView>(R.id.iv_heart).performClick()
        idle()
        assertFalse(RadioStation(selected.id).isFavourite)
        assertEquals("${selected.name} ${activity.getString(R.string.favourites_remove)}", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Throws ClassCastException if the latest dialog is not a MaterialDialog, so callers must have
     * just opened one.
     */
    private fun dialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * The idle lets the work posted by the click, such as a dismissal or toast, run before the
     * next assertion.
     */
    private fun press(button: WhichButton) {
        dialog().getActionButton(button).performClick()
        idle()
    }

    private fun field(id: Int): TextInputEditText = dialog().findViewById(id)

    /**
     * The error is read from the TextInputLayout container, which is where the dialog sets it.
     */
    private fun error(id: Int): CharSequence? = dialog().findViewById<TextInputLayout>(id).error

    /**
     * An empty submit flags both fields. A name taken by a built-in station gives already_exists
     * and keeps the dialog open, while the URL typed earlier stays for the next try. single()
     * throws unless exactly one own station was stored.
     */
    @Test
    fun ownStationsAreAddedCheckedEditedAndDeleted() {
        row(activity.getString(R.string.add_radio)).performClick()
        press(WhichButton.POSITIVE)
        assertEquals(activity.getString(R.string.field_required), error(R.id.met_radio_name_container))
        assertEquals(activity.getString(R.string.field_required), error(R.id.met_url_container))
        field(R.id.met_radio_name).setText("Antena Radio")
        field(R.id.met_url).setText("http://127.0.0.1:9/own")
        press(WhichButton.POSITIVE)
        assertEquals(activity.getString(R.string.already_exists), error(R.id.met_radio_name_container))
        assertTrue(dialog().isShowing)

        field(R.id.met_radio_name).setText("My FM")
        press(WhichButton.POSITIVE)
        assertFalse(dialog().isShowing)
        assertEquals("My FM ${activity.getString(R.string.own_add)}", ShadowToast.getTextOfLatestToast())
        val own = RadioStation.companion.ownStations.single() as RadioStation
        assertEquals("http://127.0.0.1:9/own", own.urlHq)

        // Tapping the row's icon, not the row itself, opens the edit dialog filled with the
        // station; the NEUTRAL button deletes.
        row("My FM").findViewById<View>(R.id.iv_item_icon).performClick()
        assertEquals("My FM", field(R.id.met_radio_name).text.toString())
        field(R.id.met_radio_name).setText("Our FM")
        press(WhichButton.POSITIVE)
        assertEquals("Our FM ${activity.getString(R.string.own_edit)}", ShadowToast.getTextOfLatestToast())
        assertEquals("Our FM", RadioStation(own.id).name)

        row("Our FM").findViewById<View>(R.id.iv_item_icon).performClick()
        press(WhichButton.NEUTRAL)
        assertEquals("Our FM ${activity.getString(R.string.own_remove)}", ShadowToast.getTextOfLatestToast())
        assertTrue(RadioStation.companion.ownStations.isEmpty())
    }

    /**
     * A two-letter name is refused with the error "2/3". "kruse" finds Antena Radio Kruševac, and
     * "yes" selects it in the pager.
     */
    @Test
    fun proposingAStationFindsASimilarOneOrMailsTheDeveloper() {
        row(activity.getString(R.string.propose_radio)).performClick()
        val suggest = ShadowDialog.getLatestDialog()
        val name = suggest.findViewById<TextInputEditText>(R.id.met_radio_name)
        name.setText("ab")
        suggest.findViewById<View>(R.id.b_next).performClick()
        assertEquals("2/3", suggest.findViewById<TextInputLayout>(R.id.met_radio_name_container).error)
        name.setText("kruse")
        suggest.findViewById<View>(R.id.b_next).performClick()
        assertEquals(activity.getString(R.string.did_you_mean, "Antena Radio Kruševac"), suggest.findViewById<TextView>(R.id.tv_did_you_mean).text.toString())
        suggest.findViewById<View>(R.id.b_yes).performClick()
        idle()
        assertEquals("Antena Radio Kruševac", pagerName())
        assertEquals(activity.getString(R.string.radio_selected), ShadowToast.getTextOfLatestToast())

        // The mail app is installed so the send intent has a target. An unknown name reveals the
        // website step, and finishing starts a chooser whose EXTRA_INTENT holds the mail. The test
        // expects ": -" in the body where no website was given.
        TestApp.installMailApp()
        row(activity.getString(R.string.propose_radio)).performClick()
        val second = ShadowDialog.getLatestDialog()
        second.findViewById<TextInputEditText>(R.id.met_radio_name).setText("Nowhere FM")
        second.findViewById<View>(R.id.b_next).performClick()
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.ll_suggest_website).visibility)
        second.findViewById<View>(R.id.b_finish).performClick()
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(activity.getString(R.string.developer_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Nowhere FM") && mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(": -"))
    }

    @Test
    fun favouritesAreReorderedByDragging() {
        val all = RadioStation.companion.allStations.filterIsInstance<RadioStation>()
        all[3].setFavourite(true)
        all[4].setFavourite(true)
        // Reopened so the screen is built with the two favourites stored above.
        activity = TestApp.open(MainActivity::class.java)
        // The favourite's row in the "all" section, bound again to another station as scrolling does.
        val holders = list().let { rv -> row(all[3].name); (0 until rv.childCount).map { rv.getChildViewHolder(rv.getChildAt(it)) } }
        val recycled = holders.last { texts(it.itemView).contains(all[3].name) }
        // Rebinding the all-section holder to all[5]'s position mimics recycling, and its long
        // click must then return false. The first match, in the favourites section, opens the
        // reorder dialog.
        list().adapter!!.onBindViewHolder(recycled, holders.last { texts(it.itemView).contains(all[5].name) }.adapterPosition)
        assertFalse(recycled.itemView.performLongClick())
        assertTrue(row(all[3].name).performLongClick())
        val rv = dialog().getCustomView() as RecyclerView
        // A separate callback on the dialog's adapter, driven by hand instead of through touch
        // events.
        val drag = ReorderTouchCallback(rv.adapter as RadioReorderAdapter)
        assertTrue(drag.isLongPressDragEnabled)
        // The dragged row is grey, and dropped it looks as the others again.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        // Laid out so the holders at positions 0 and 1 exist before they are looked up.
        rv.layout(0, 0, 1080, 2000)
        val dragged = rv.findViewHolderForAdapterPosition(0)!!
        drag.onSelectedChanged(dragged, ItemTouchHelper.ACTION_STATE_DRAG)
        assertEquals(Color.LTGRAY, (dragged.itemView.background as ColorDrawable).color)
        drag.clearView(rv, dragged)
        // A row with no ColorDrawable background counts as colour 0, so the dropped row must match
        // its neighbour either way.
        assertEquals((rv.findViewHolderForAdapterPosition(1)!!.itemView.background as ColorDrawable?)?.color ?: 0, (dragged.itemView.background as ColorDrawable).color)
        (rv.adapter as RadioReorderAdapter).onItemMove(0, 1)
        press(WhichButton.POSITIVE)
        // Moving 0 to 1 puts all[4] first, and favouriteOrder is saved from 1 upward in list
        // order.
        assertEquals(1, RadioStation(all[4].id).favouriteOrder)
        assertEquals(2, RadioStation(all[3].id).favouriteOrder)
    }

    @Test
    fun pagerArrowsShowWithSeveralStationsAndASwipeSelects() {
        // Before any favourite is stored the next arrow is hidden; after two favourites and a
        // reopen, both arrows show.
        assertEquals(View.INVISIBLE, view<View>(R.id.iv_next).visibility)
        val all = RadioStation.companion.allStations.filterIsInstance<RadioStation>()
        all[3].setFavourite(true)
        all[4].setFavourite(true)
        activity = TestApp.open(MainActivity::class.java)
        assertEquals(View.VISIBLE, view<View>(R.id.iv_next).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.iv_previous).visibility)
        val pager: ViewPager = view(R.id.vp_radios)
        val landing = (pager.adapter as MainActivity.RadioPagerAdapter).radios[1].name
        // Jumping without smooth scrolling still selects the page, and the selected station's id
        // is stored as the last radio.
        pager.setCurrentItem(1, false)
        idle()
        assertEquals(landing, pagerName())
        assertEquals(landing, RadioStation(ads.PrefsStore.instance.lastRadioId).name)
    }

    @Test
    fun volumeSliderAndSystemVolumeFollowEachOther() {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val slider: Slider = view(R.id.s_volume_component)
        // The slider's top value sets the music stream to its maximum.
        slider.value = 100f
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // The system volume change is announced by hand on Settings.System.CONTENT_URI, and the
        // slider then follows it down to 0.
        activity.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        idle()
        assertEquals(0f, slider.value)
    }

    @Test
    fun sleepTimerStartsCountsDownAndIsCancelled() {
        view<View>(R.id.iv_timer).performClick()
        // "x" is not a number, so the timer is refused with a toast and the dialog stays open.
        field(R.id.met_shutdown_min).setText("x")
        press(WhichButton.POSITIVE)
        assertEquals(activity.getString(R.string.required_timer_value), ShadowToast.getTextOfLatestToast())
        (dialog().findViewById<SettingWithSwitchView>(R.id.sb_decreasing_volume).getChildAt(0) as CompoundButton).performClick()
        // The switch is the first child of SettingWithSwitchView, and its state is stored as "1"
        // under that key.
        assertEquals("1", app.radio.InAppPurchaseCheck("key_is_timer_volume_decreasing").value)
        field(R.id.met_shutdown_min).setText("30")
        press(WhichButton.POSITIVE)
        assertFalse(dialog().isShowing)
        // 30 minutes less the seconds already passed shows as "29:5x" in minutes and seconds.
        assertTrue(view<TextView>(R.id.tv_timer_text).text.startsWith("29:5"))
        // With the end moved to 75 s ahead, 1.5 s later between 73 and 75 seconds remain, which
        // shows as "01:1x".
        ads.PrefsStore.instance.setTimerTime(activity, System.currentTimeMillis() + 75_000)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertTrue(view<TextView>(R.id.tv_timer_text).text.startsWith("01:1"))
        // Drains the started services until none is left, looking for one with the timer action.
        assertTrue(generateSequence { shadowOf(activity.application).nextStartedService }.any { it.action == MusicService.ACTION_TIMER })

        // Tapping the countdown asks for confirmation, and POSITIVE cancels the timer back to
        // no_time.
        view<View>(R.id.tv_timer_text).performClick()
        assertEquals(activity.getString(R.string.cancel_timer_confirmation), dialog().findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message).text.toString())
        press(WhichButton.POSITIVE)
        assertEquals(activity.getString(R.string.no_time), view<TextView>(R.id.tv_timer_text).text.toString())
    }

    /**
     * Instagram opens its link as the intent data, and the equalizer only shows an error toast
     * here. Settings is started for a result, so it is read from nextStartedActivityForResult.
     */
    @Test
    fun menuOpensEachScreenAndCloseEndsTheTask() {
        val menu = activity.findViewById<MaterialToolbar>(R.id.t_main_toolbar).menu
        assertTrue(menu.findItem(R.id.action_like_us_ig).isVisible)
        shadowOf(activity).clickMenuItem(R.id.action_like_us_ig)
        assertEquals(Uri.parse(activity.getString(R.string.ig_link)), shadowOf(activity).nextStartedActivity.data)
        shadowOf(activity).clickMenuItem(R.id.action_equalizer)
        assertEquals(activity.getString(R.string.equalizer_error), ShadowToast.getTextOfLatestToast())
        for ((item, screen) in listOf(R.id.action_themes to ThemesActivity::class.java, R.id.action_about to AboutActivity::class.java,
                R.id.action_enhancements to ProductsActivity::class.java)) {
            // The other three screens are started with plain startActivity.
            shadowOf(activity).clickMenuItem(item)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        // Home opens the panel, and back then closes it without finishing the activity; only
        // "close" confirmed with POSITIVE finishes it.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        slide()
        assertTrue(panel().isOpen)
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        shadowOf(activity).clickMenuItem(R.id.action_close)
        press(WhichButton.POSITIVE)
        assertTrue(activity.isFinishing)
    }

    /**
     * The favourite is changed while the info screen is out, and even a cancelled result makes the
     * heart show the stored state.
     */
    @Test
    fun infoIconOpensTheSelectedStationAndTheReturnRebuildsTheHeart() {
        val selected = RadioStation.companion.allStations.first() as RadioStation
        view<View>(R.id.iv_info).performClick()
        val info = shadowOf(activity).nextStartedActivityForResult
        assertEquals(selected.id, info.intent.getIntExtra("extra_radio_id", 0))
        selected.setFavourite(true)
        shadowOf(activity).receiveResult(info.intent, android.app.Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(activity.getString(R.string.accessibility_remove_favourite_radio), view<ImageView>(R.id.iv_heart).contentDescription)
    }
}
