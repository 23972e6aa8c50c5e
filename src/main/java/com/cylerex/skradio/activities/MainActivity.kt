/*
 * Runs the radio player's main screen. It binds a station pager and a searchable station list to
 * NavigationViewModel, and sends play, skip, select, quality, buffer and reorder commands through
 * the transport controls of a MediaBrowserHelper built for MusicService. MediaCallback carries the
 * service's extras, metadata and playback state back into the view model and views.
 * RadioBrowserHelper keeps the session queue in step with each loaded child list. Alarm, sleep
 * timer, favourites, own streams and station suggestions run through dialogs, while ad consent,
 * banners and purchases run through AdsViewModel, adHelper and billingManager.
 */
package com.cylerex.skradio.activities

import ads.NativeAdLoaderFactory
import ads.AdViewFactory
import analytics.AdAnalytics
import analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.drawable.Animatable
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import com.afollestad.materialdialogs.MaterialDialog
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import billing.BillingManager
import billing.BillingManagerFactory
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.activities.alarm.AlarmSettingsActivity
import com.cylerex.skradio.services.MusicService
import com.cylerex.skradio.ui.customViews.SettingWithSwitchView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.NavigationViewModel
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import app.binding.MainBinding
import media.MediaBrowserHelper
import app.radio.Alarm
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation as Radio
import toast.Toaster
import app.dialogs.Dialogs
import app.dialogs.RadioReorderAdapter
import app.dialogs.RadioListAdapter as RadiosAdapter
import app.dialogs.RateMeDialog
import app.dialogs.ReorderTouchCallback
import app.dialogs.ThemeColor
import ads.AppUtils
import ads.CastHelper
import utils.PlayerSettings
import ads.PrefsStore
import ads.ThemeManager
import ads.AdBannerHelper as ViewUtils
import java.util.Calendar
import kotlin.math.roundToInt

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched. Every setup step and callback reaches its
     * views through it.
     */
    private lateinit var binding: MainBinding

    /**
     * Last playback state seen by MediaCallback.onPlaybackStateChanged. togglePlayback uses it to
     * choose pause() or play(), so it reflects the service only as of the latest state callback.
     */
    private var playing = false
    private lateinit var mediaBrowserHelper: MediaBrowserHelper
    /**
     * Holds whichever dialog was shown last: the suggest dialog, the shutdown dialog or the
     * consent dialog. The yes/finish buttons, the timer callback, the consent response and
     * applyPurchases all dismiss through it, so a newer dialog replaces the reference to an older
     * one.
     */
    private var dialog: Dialog? = null
    /**
     * Rebuilt by each setupRadioList call. The search TextWatcher and the own-radio and favourite
     * handlers always read the current instance.
     */
    private var radioAdapter: RadiosAdapter? = null
    /**
     * Only one toast is kept. Each show method cancels it before creating the next, so a new
     * message replaces the previous one instead of queueing behind it.
     */
    private var toast: Toast? = null
    /**
     * Set in onResume and cleared in onPause, so the system-settings observer only exists while
     * the screen is in the foreground.
     */
    private var volumeObserver: ContentObserver? = null
    /**
     * Each launcher routes its result to one handler: settings to onPlayerSettingsResult, alarm to
     * onReturnFromAlarm, and radio info to onResetRadios.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    private var alarmLauncher: ActivityResultLauncher<Intent>? = null
    private var infoLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Stays null when billingManager is null. onConsentDialogResult dereferences it with !! when
     * the consent flow hands back an Intent.
     */
    private var adLauncher: ActivityResultLauncher<Intent>? = null

    private val radiosViewModel: NavigationViewModel by viewModels()
    private val adViewModel: AdsViewModel by viewModels()

    /**
     * Built from pagerRadios() on first access and then reused. Each setupRadioPager call sets
     * this same instance, so the pager keeps the list reference obtained at that first access.
     */
    private val radioPagerAdapter: RadioPagerAdapter by lazy {
        RadioPagerAdapter(radiosViewModel.pagerRadios())
    }

    /**
     * Created on first use. The consent checks in onResume, the consent dialog and the banner path
     * in onAdConsentChanged all share this one instance.
     */
    private val adHelper: AdViewFactory by lazy {
        NativeAdLoaderFactory().create(this)
    }

    // Keeps the app running in the background instead of finishing it
    override fun finish() {
        moveTaskToBack(true)
    }

    /**
     * Nullable. When the factory returns null, registerLaunchers leaves adLauncher unset and
     * onBillingResult does nothing.
     */
    private val billingManager: BillingManager? by lazy {
        BillingManagerFactory().create(this)
    }

    private val analytics: Analytics by lazy {
        AdAnalytics().create(this)
    }

    /**
     * initCastContext is called with an empty callback before super.onCreate. onCreateOptionsMenu
     * calls it again with a callback that configures the cast menu item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CastHelper.instance.initCastContext(this) { }
        super.onCreate(savedInstanceState)

        ThemeManager.applyTheme(this)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The helper is created and its callback registered before the setup calls below, because
        // setupRadioPager may call mediaBrowserHelper.transportControls(). Reading the lateinit
        // field before this line would throw.
        mediaBrowserHelper = RadioBrowserHelper(this).also {
            it.registerCallback(MediaCallback())
        }

        // The decoration image is shown only with the default theme. Other themes make it
        // INVISIBLE, which keeps its layout space.
        if (ThemeManager.isDefaultTheme()) {
            binding.ivDecoration.apply {
                visibility = View.VISIBLE
                setImageResource(ThemeManager.getThemedDrawableId(this@MainActivity, "decoration_image"))
            }
        } else {
            binding.ivDecoration.visibility = View.INVISIBLE
        }

        moveToBackOnBack()
        setupToolbar()
        setupRadioPager()
        setupRadioList()
        observeRadioSelection()
        updateAlarmLabel()
        observeTimerUpdates()
        observeVolume()
        setupButtonListeners()
        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launchers are registered here during onCreate.
        registerLaunchers()
        // A TimePickerDialog brought back by the fragment manager after recreation is found under
        // the tag used in showAlarmTimePicker, and timePickerCallback is attached to it again.
        restoreTimePickerListener()
        setupSearch()

        // With ads on, banner work waits for the consent LiveData, which onResume fills. With ads
        // off, the ad area is removed and the radio list loses its bottom margins.
        if (adViewModel.isAdsEnabled()) {
            adViewModel.consent().observe(this) { onAdConsentChanged(it) }
        } else {
            binding.llAdLayout.visibility = View.GONE
            removeListMargins(binding.etSearch.rvRadios)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu, menu)
        // The cast item is configured only when initCastContext hands back a context;
        // onCastButtonReady handles both outcomes.
        CastHelper.instance.initCastContext(this) { onCastButtonReady(menu, it) }
        // The Instagram item is shown only when the ig_link string resource is non-empty; the
        // matching menu action opens that link.
        menu.findItem(R.id.action_like_us_ig)
            .isVisible = !getString(R.string.ig_link).isEmpty()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                // Closing needs confirmation; onCloseConfirmed performs the actual exit.
                Dialogs.companion.showExitDialog(this) { onCloseConfirmed(it) }
                return true
            }
            R.id.action_equalizer -> {
                // MediaCallback stores only non-zero session ids, so 0 here means the service has
                // not reported one yet. The equalizer is then refused with an error toast.
                val idEqualizer = radiosViewModel.audioSessionId()
                if (idEqualizer == 0) {
                    showErrorToast(getString(R.string.equalizer_error))
                } else {
                    val intent = Intent(this, EqualizerActivity::class.java).apply {
                        putExtra("extra_audio_session_id", idEqualizer)
                    }
                    startActivity(intent)
                }
                return true
            }
            R.id.action_settings -> {
                // SettingsActivity's result returns through onPlayerSettingsResult, which pushes
                // quality and buffer changes on to the service.
                settingsLauncher?.launch(Intent(this, SettingsActivity::class.java))
                return true
            }
            R.id.action_enhancements -> {
                openProducts(null)
                return true
            }
            R.id.action_like_us_ig -> {
                analytics.logEvent(this, "go_to_ig_page")
                ViewUtils.openUri(this, Uri.parse(getString(R.string.ig_link)))
                return true
            }
            R.id.action_themes -> {
                startActivity(Intent(this, ThemesActivity::class.java))
                return true
            }
            R.id.action_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
                return true
            }
            // The home item toggles the radio list pane open or closed.
            android.R.id.home -> {
                if (binding.slidingPanel.isOpen)
                    binding.slidingPanel.closePane() else binding.slidingPanel.openPane()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Paired with registerVolumeObserver in onResume.
        unregisterVolumeObserver()
    }

    /**
     * Request codes 2, 3 and 4 are the storage, exact-alarm and notification requests made on the
     * way through openAlarmSettings. A grant reruns openAlarmSettings, which checks the next
     * missing permission, so granting them one at a time walks through each gate. A denial shows
     * the app-settings prompt. An empty result, as from a cancelled request, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 2 || requestCode == 3 || requestCode == 4) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlarmSettings()
            } else if (grantResults.isNotEmpty()) {
                Dialogs.companion.showAppSettingsPrompt(this, getString(R.string.permission_missing_alarm))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        radiosViewModel.refresh()
        updateAlarmLabel() // an alarm may have rung, been postponed or turned off meanwhile

        // There are three ad cases. With ads off, the area is hidden. With no consent value yet,
        // adHelper is asked for the status, answered through onConsentStatusChanged. With a known
        // value, it is refreshed from hasConsent and written only when it differs, because
        // LiveData.setValue notifies observers even for an equal value, and onAdConsentChanged
        // would load the banner again.
        if (!adViewModel.isAdsEnabled()) {
            binding.llAdLayout.visibility = View.GONE
            removeListMargins(binding.etSearch.rvRadios)
        } else if (adViewModel.consent().value == null) {
            adHelper.requestConsentStatus(this) { onConsentStatusChanged(it) }
        } else {
            adHelper.hasConsent(this).also { isConsentSet ->
                if (adViewModel.consent().value != isConsentSet)
                    adViewModel.consent().setValue(isConsentSet)
            }
        }

        // Registered on every resume and removed on every pause, so each registerVolumeObserver
        // call has a matching unregister.
        registerVolumeObserver()
    }

    override fun onStart() {
        super.onStart()
        // The browser helper connects and disconnects with the visible lifecycle. Calls through
        // transportControls() across this class are wrapped in IllegalStateException catches.
        mediaBrowserHelper.onStart()
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserHelper.onStop()
    }

    /**
     * Feeds the session's extras, metadata and playback state into the view model and views. It is
     * registered on mediaBrowserHelper in onCreate.
     */
    private inner class MediaCallback : MediaControllerCompat.Callback() {
        override fun onExtrasChanged(extras: Bundle) {
            super.onExtrasChanged(extras)

            // An error toast is shown only when the extra, after the getEmptyText fallback for a
            // missing key, is a non-empty string.
            extras.getString("com.cylerex.radio.EXTRA.TOAST_ERROR", with(ViewUtils) { getEmptyText(String) })!!
                .takeIf { it.isNotEmpty() }
                .also { errorToast -> if (errorToast != null) showErrorToast(errorToast) }

            // A session id of 0 is not stored, so a previously stored id survives extras that omit
            // the key.
            extras.getInt("com.cylerex.radio.EXTRA.AUDIO_SESSION_ID", 0).also { sessionId ->
                if (sessionId != 0)
                    radiosViewModel.setAudioSessionId(extras.getInt("com.cylerex.radio.EXTRA.AUDIO_SESSION_ID", 0))
            }
        }

        /**
         * The mediaId is parsed as an Int radio id, so the service's current item becomes the
         * selected radio. The artist line is marked selected so that its marquee can scroll.
         */
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            if (metadata != null) {
                radiosViewModel.selectRadio(
                    radiosViewModel.radioById(metadata.description.mediaId!!.toInt())
                )
                binding.llRadioPager.tvArtist.isSelected = true
                binding.llRadioPager.tvArtist.text = metadata.getString(
                    MediaMetadataCompat.METADATA_KEY_ARTIST
                )
            }
        }

        /**
         * MusicService.autoplayStarted makes the autoplay toast appear once: it is cleared on the
         * first playing state after being set.
         */
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playing = state != null && state.state == PlaybackStateCompat.STATE_PLAYING

            if (playing && MusicService.autoplayStarted) {
                showMessageToast(getString(R.string.autoplay_toast))
                MusicService.autoplayStarted = false
            }

            // updatePlayIcon runs first so that the icon's tag is non-null before updatePlayButton
            // casts it to Int.
            updatePlayIcon(playing)

            // STATE_NONE leaves the button and its descriptions untouched. A null state counts as
            // not playing and reaches the paused branch, which also tells the view model that
            // playback paused.
            if (state == null || state.state != PlaybackStateCompat.STATE_NONE)
                if (playing) {
                    updatePlayButton(true)
                    binding.ivPlayControlIcon.contentDescription = getString(R.string.label_pause)
                    binding.ivPlayControl.contentDescription = getString(R.string.label_pause)
                } else {
                    updatePlayButton(false)
                    binding.ivPlayControlIcon.contentDescription = getString(R.string.label_play)
                    binding.ivPlayControl.contentDescription = getString(R.string.label_play)
                    radiosViewModel.onPlaybackPaused()
                }
        }
    }

    /**
     * Connects to MusicService and reconciles the controller's queue each time a child list
     * arrives. Connection itself needs no extra work here.
     */
    private inner class RadioBrowserHelper(context: Context) :
        MediaBrowserHelper(context, MusicService::class.java) {

        override fun onConnected(mediaController: MediaControllerCompat) {}

        // Syncs the session queue with the loaded children
        override fun onChildrenLoaded(parentId: String,
            children: MutableList<MediaBrowserCompat.MediaItem>) {
            super.onChildrenLoaded(parentId, children)

            // Without a controller nothing is synced, and MusicService.qualityChanging stays set
            // until a later load reaches the end.
            val mediaController = controller() ?: return

            // First pass, per queue entry. A child with the same mediaId but a different title or
            // media URI replaces the entry (remove, then add). An identical child leaves it alone.
            // No child with that id removes it. Example: queue [A, B] and children [A with a new
            // title, C]: A is swapped, B is removed, and the second pass adds C.
            if (mediaController.queue != null) {
                for (mediaItem in mediaController.queue) {
                    // Each queue entry scans the children from the start and stops at the first
                    // matching mediaId, so only that first match is compared.
                    val mediaItemsRest = children.iterator()
                    var inChildrenMediaItem: MediaBrowserCompat.MediaItem? = null
                    var removeDone = false

                    while (mediaItemsRest.hasNext()) {
                        val next = mediaItemsRest.next()

                        if (mediaItem.description.mediaId != next.mediaId) continue

                        if (mediaItem.description.title != next.description.title ||
                            mediaItem.description.mediaUri != next.description.mediaUri
                        ) {
                            inChildrenMediaItem = next
                        } else {
                            removeDone = true
                        }
                        break
                    }

                    if (inChildrenMediaItem != null) {
                        // While MusicService.qualityChanging is set, a changed item is left in
                        // place. The flag is cleared at the end of this load, so only one load
                        // skips the removeQueueItem/addQueueItem swap.
                        if (!MusicService.qualityChanging) {
                            mediaController.removeQueueItem(mediaItem.description)
                            mediaController.addQueueItem(inChildrenMediaItem.description)
                        }
                    } else if (!removeDone) {
                        mediaController.removeQueueItem(mediaItem.description)
                    }
                }
            }

            // Second pass: a child whose mediaId matches no queue entry is handed to addQueueItem. Children
            // already in the queue are skipped through the labelled continue.
            outer@ for (mediaItem in children) {
                if (mediaController.queue != null) {
                    for (mediaItem2 in mediaController.queue) {
                        if (mediaItem2.description.mediaId == mediaItem.mediaId) continue@outer
                    }
                }
                mediaController.addQueueItem(mediaItem.description)
            }

            MusicService.apply {
                if (qualityChanging) qualityChanging = false
            }
        }
    }

    /**
     * Has one page per radio in the list it was built with. Each page is a LinearLayout holding a
     * single marquee TextView with the radio's name. The page change listener is attached once,
     * when the lazy adapter is first created.
     */
    inner class RadioPagerAdapter(val radios: List<Radio>) : PagerAdapter() {
        private var position = 0

        init {
            binding.llRadioPager.vpRadios.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(selected: Int) {
                    position = selected
                    // A swipe selects the station it lands on; page 0 is the selected one already.
                    if (selected != 0) radiosViewModel.selectRadio(radios[selected])
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        override fun getCount(): Int {
            return radios.size
        }

        /**
         * Because getCount equals radios.size, position % radios.size equals position for every
         * page the pager requests.
         */
        override fun instantiateItem(container: ViewGroup,
            position: Int): Any {
            val itemView = createRadioView(
                radios[position % radios.size].name
            )
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup,
            position: Int, obj: Any) {
            // Pages are the LinearLayouts built by createRadioView, so the cast holds and the page
            // is removed from the pager.
            container.removeView(obj as LinearLayout)
        }

        /**
         * Identity check: instantiateItem returns the page view itself as the key object.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * The text uses the theme's main foreground color and scrolls without end
         * (marqueeRepeatLimit -1) on a single line. isSelected = true is what lets a single-line
         * MARQUEE TextView run without focus.
         */
        private fun createRadioView(radioName: String): LinearLayout {

            val radioNameTextView =
                TextView(this@MainActivity).apply {
                    setTextColor(
                        ContextCompat.getColor(applicationContext,
                            ThemeManager.getThemedColorId(ThemeColor.main_foreground_color.toString()))
                    )
                    textSize = resources.getInteger(R.integer.tv_item_radio_font_size).toFloat()
                    val paddingLandR = resources.getDimensionPixelSize(R.dimen.padding_lr_radio_slider_item)
                    setPadding(paddingLandR, 0, paddingLandR, 0)

                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.CENTER_HORIZONTAL
                    text = radioName
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    marqueeRepeatLimit = -1
                    setSingleLine()
                    isSelected = true
                }

            val layout = LinearLayout(this@MainActivity).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                gravity = Gravity.CENTER
                addView(radioNameTextView)
            }

            return layout
        }
    }

    /**
     * This is a getter, so each read builds a new listener. Any slide of the pane hides the soft
     * keyboard.
     */
    private val panelListener: SlidingPaneLayout.PanelSlideListener
        get() = object : SlidingPaneLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                hideKeyboard()
            }

            override fun onPanelOpened(panel: View) {}

            override fun onPanelClosed(panel: View) {}
        }

    /**
     * Back moves the task to the background, like the overridden finish(). Only
     * finishAndRemoveTask in onCloseConfirmed ends the task.
     */
    private fun moveToBackOnBack() {
        onBackPressedDispatcher.addCallback(this) {
            moveTaskToBack(true)
        }
    }

    /**
     * Falls back to a new View when nothing has focus, so hideSoftInputFromWindow and clearFocus
     * always have a view to act on.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus ?: View(this)
        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        focusedView.clearFocus()
    }

    /**
     * A long press on a list entry opens the favourites reorder dialog. showReorderDialog returns
     * true, which consumes the press.
     */
    private val reorderLongClickListener: View.OnLongClickListener
        get() = View.OnLongClickListener { view ->
            showReorderDialog(view)
        }

    private fun registerLaunchers() {
        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPlayerSettingsResult(it) }
        alarmLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onReturnFromAlarm(it) }
        infoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResetRadios(it) }
        // Reading billingManager here creates it through the lazy delegate. With no manager there
        // is no purchase launcher.
        if (billingManager != null) {
            adLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onBillingResult(it) }
        }
    }

    /**
     * The clicked row's tag carries its RadioViewHolder, and the radio held by that holder is the
     * one selected.
     */
    private val radioClickListener: View.OnClickListener
        get() = View.OnClickListener { view ->
            binding.slidingPanel.apply {
                // Clicks are ignored unless slidingPanel.isOpen is true. The radio is selected
                // before closePane() is called.
                if (!isOpen)
                    return@OnClickListener

                (view.tag as RadiosAdapter.RadioViewHolder).run {
                    radiosViewModel.selectRadio(radio)
                }
                closePane()
            }
        }

    private val suggestClickListener: View.OnClickListener
        get() = View.OnClickListener { showSuggestRadioDialog() }

    /**
     * Builds a three-step dialog in which only one of llRadioName, llSuggestQuestion and llWebsite
     * is visible. The name step comes first. showSuggestionResult then shows either the
     * did-you-mean question or the website step, and No on the question also leads to the website
     * step. Finish dismisses the dialog and sends the request email.
     */
    @SuppressLint("InflateParams")
    private fun showSuggestRadioDialog() {
        binding.slidingPanel.closePane()

        val layout =
            LayoutInflater.from(this).inflate(R.layout.dialog_suggest_radio, null)

        val llRadioName =
            layout.findViewById<LinearLayout>(R.id.ll_suggest_radio_name)
        val llSuggestQuestion =
            layout.findViewById<LinearLayout>(R.id.ll_suggest_question)
        val llWebsite = layout.findViewById<LinearLayout>(R.id.ll_suggest_website)
        llRadioName.visibility = View.VISIBLE
        llSuggestQuestion.visibility = View.GONE
        llWebsite.visibility = View.GONE

        val editTextRadioName =
            layout.findViewById<TextInputEditText>(R.id.met_radio_name)
        val editTextInputLayoutRadioName =
            layout.findViewById<TextInputLayout>(R.id.met_radio_name_container)
        val editTextWebsite =
            layout.findViewById<TextInputEditText>(R.id.met_website)

        val tvDidYouMean = layout.findViewById<TextView>(R.id.tv_did_you_mean)
        val continueAddRadioButton =
            layout.findViewById<Button>(R.id.b_next)
        val yesButton =
            layout.findViewById<Button>(R.id.b_yes)
        val noButton = layout.findViewById<Button>(R.id.b_no)
        val finishButton = layout.findViewById<Button>(R.id.b_finish)

        // Done runs the same lookup as the Next button. Returning false leaves the IME action
        // unconsumed.
        editTextRadioName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                showSuggestionResult(llSuggestQuestion, llWebsite, llRadioName, editTextRadioName, tvDidYouMean)
            false
        }
        finishButton.setOnClickListener {
            dialog?.dismiss()
            sendRadioRequest(editTextRadioName, editTextWebsite)
        }
        // The error text is set, but the lookup is still called; showSuggestionResult itself acts
        // only on names of 3 or more characters. Example: "ab" shows "2/3" under the field, and
        // the panels stay as they are, though the keyboard is hidden.
        continueAddRadioButton.setOnClickListener {
            if (editTextRadioName.text.isNullOrEmpty()) {
                editTextInputLayoutRadioName.error = getString(R.string.field_required)
            } else if (editTextRadioName.text!!.length < 3) {
                editTextInputLayoutRadioName.error = "${editTextRadioName.text!!.length}/3"
            }

            showSuggestionResult(llSuggestQuestion, llWebsite, llRadioName,
                editTextRadioName, tvDidYouMean)
        }
        // Yes repeats findSimilarRadio on the current text with the same arguments as
        // showSuggestionResult, selects the result, confirms with a toast and logs the accepted
        // name.
        yesButton.setOnClickListener {

            dialog?.dismiss()
            val enteredValue = editTextRadioName.text.toString()
            val foundedRadio = radiosViewModel.findSimilarRadio(enteredValue, 3)
            radiosViewModel.selectRadio(foundedRadio)
            showMessageToast(getString(R.string.radio_selected))
            analytics.logEvent(this, "search_approved", "suggestion", enteredValue)
        }
        noButton.setOnClickListener {
            llRadioName.visibility = View.GONE
            llSuggestQuestion.visibility = View.GONE
            llWebsite.visibility = View.VISIBLE
        }

        dialog = Dialogs.companion.createNoCancelViewDialog(this, layout)
    }

    /**
     * The email body has a radio line and a website line, and a blank website is written as "-".
     * trimIndent strips the shared indentation of the raw string.
     */
    private fun sendRadioRequest(editTextRadioName: TextInputEditText, editTextWebsite: TextInputEditText) {
        AppUtils.sendFeedbackEmail(
            this, getString(R.string.add_radio_request), """
                                ${this@MainActivity.getString(R.string.radio)}: ${editTextRadioName.text}
                                ${this@MainActivity.getString(R.string.website)}: ${if (TextUtils.isEmpty(editTextWebsite.text)) "-" else editTextWebsite.text.toString()}
                                """.trimIndent(), getString(R.string.send_via_email))
    }

    /**
     * Names shorter than 3 characters leave the panels unchanged. A match shows the did-you-mean
     * question with the match's name, and no match goes to the website step. The keyboard is
     * hidden in every case.
     */
    private fun showSuggestionResult(llSuggestQuestion: LinearLayout, llWebsite: LinearLayout,
        llRadioName: LinearLayout, editTextRadioName: TextInputEditText, tvDidYouMean: TextView) {
        val enteredRadioName = editTextRadioName.text.toString()
        if (enteredRadioName.isNotEmpty() && enteredRadioName.length >= 3) {
            val foundedRadio = radiosViewModel.findSimilarRadio(enteredRadioName, 3)

            if (foundedRadio != null) {
                tvDidYouMean.text = getString(R.string.did_you_mean, foundedRadio.name)

                llRadioName.visibility = View.GONE
                llSuggestQuestion.visibility = View.VISIBLE
                llWebsite.visibility = View.GONE
            } else {
                llRadioName.visibility = View.GONE
                llSuggestQuestion.visibility = View.GONE
                llWebsite.visibility = View.VISIBLE
            }
        }

        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editTextRadioName.windowToken, 0)
    }

    /**
     * Opens the add dialog, which confirms through addDialogCallback. updateRadioFromDialog treats
     * it as an add unless the name field's tag holds a Radio.
     */
    private val addRadioClickListener: View.OnClickListener
        get() = View.OnClickListener {
            Dialogs.companion.showAddRadioDialog(this, addDialogCallback)
        }

    /**
     * Prefills the edit dialog from the clicked row's radio and stores that radio in the name
     * field's tag. updateRadioFromDialog and removeRadioFromDialog read it back from there to know
     * which radio to change.
     */
    @SuppressLint("InflateParams")
    private fun showOwnStreamDialog(view: View) {
        val layout =
            LayoutInflater.from(this).inflate(R.layout.dialog_own_stream, null)
        val radioHolder = view.tag as RadiosAdapter.RadioViewHolder

        layout.findViewById<TextInputEditText>(R.id.met_radio_name).setText(radioHolder.radio!!.name)
        layout.findViewById<TextInputEditText>(R.id.met_radio_name).tag =
            radioHolder.radio
        layout.findViewById<TextInputEditText>(R.id.met_url).setText(radioHolder.radio!!.urlHq)

        Dialogs.companion.showEditRadioDialog(this, layout, addDialogCallback) { dialogsRemove ->
            removeRadioFromDialog(dialogsRemove)
        }
    }

    /**
     * The list adapter drops the radio and the toast is shown before the view model removes the
     * radio.
     */
    private fun removeRadioFromDialog(dialogs: MaterialDialog) {
        val radio = dialogs.view.findViewById<TextInputEditText>(R.id.met_radio_name).tag as Radio
        onRadioRemoved(radio)
        radiosViewModel.removeOwnRadio(radio)
        dialogs.dismiss()
    }

    /**
     * Both fields are checked before any return, so each empty field gets its own error, and the
     * dialog stays open on any error. A Radio in the name field's tag makes this an edit; anything
     * else makes it an add. radioNameExists receives that tag too, and a taken name blocks both
     * cases.
     */
    private fun updateRadioFromDialog(dialogs: MaterialDialog) {
        val editTextRadioName: TextInputEditText = dialogs.view
            .findViewById(R.id.met_radio_name)
        val editTextInputLayoutRadioName: TextInputLayout =
            dialogs.view.findViewById(R.id.met_radio_name_container)
        val editTextUrl: TextInputEditText = dialogs.view.findViewById(R.id.met_url)
        val editTextInputLayoutUrl: TextInputLayout =
            dialogs.view.findViewById(R.id.met_url_container)
        var error = false

        val enteredRadioName = editTextRadioName.text.toString()
        if (enteredRadioName.isEmpty()) {
            editTextInputLayoutRadioName.error = getString(R.string.field_required)
            error = true
        }

        val enteredUrl = editTextUrl.text.toString()
        if (enteredUrl.isEmpty()) {
            editTextInputLayoutUrl.error = getString(R.string.field_required)
            error = true
        }

        if (!error) {
            val radio = editTextRadioName.tag

            if (radiosViewModel.radioNameExists(enteredRadioName, radio)) {
                editTextInputLayoutRadioName.error =
                    getString(R.string.already_exists)
            } else {
                if (radio is Radio) onRadioEdited(radiosViewModel.editOwnRadio(radio, enteredRadioName, enteredUrl))
                else onRadioAdded(radiosViewModel.addOwnRadio(enteredRadioName, enteredUrl))

                dialogs.dismiss()
            }
        }
    }

    /**
     * Plays the off-to-on or on-to-off animation. The drawable is replaced on every call, so the
     * transition replays even when the state has not changed.
     */
    private fun setAlarmIcon(isActive: Boolean) {
        binding.ivAlarm.setImageResource(
            if (isActive)
                R.drawable.animation_alarm_off_to_on
            else
                R.drawable.animation_alarm_on_to_off
        )

        (binding.ivAlarm.drawable as? Animatable)?.start()
    }

    private fun onAlarmButtonClick(view: View) {
        openAlarmSettings()
    }

    private fun onTimerIconClick(view: View) {
        onTimerAction()
    }

    /**
     * Parses the minutes with toIntOrNull. "15" starts a 15-minute timer and closes the dialog. An
     * empty or non-numeric entry shows a toast and keeps the dialog open.
     */
    private val timerInputCallback: (TextInputEditText) -> Unit
        get() = { editTextMinutes ->
            val minutes = editTextMinutes.text.toString().toIntOrNull()
            if (minutes != null) {
                radiosViewModel.startTimer(minutes)
                dialog?.dismiss()
            } else {
                showMessageToast(getString(R.string.required_timer_value))
            }
        }

    private fun onPlayPauseClick(view: View) {
        togglePlayback()
    }

    /**
     * An empty string from Alarm.daysToNextAlarm() means no alarm: the label shows no_time and the
     * icon animates to off. Otherwise the returned text is shown and also placed in the
     * accessibility description.
     */
    private fun updateAlarmLabel() {
        val alarmTime = Alarm.daysToNextAlarm()
        val isAlarmSet = !TextUtils.isEmpty(alarmTime)

        val label = if (isAlarmSet) alarmTime else getString(R.string.no_time)
        binding.tvAlarmText.text = label
        binding.tvAlarmText.contentDescription =
            if (isAlarmSet)
                getString(R.string.accessibility_alarm_after_days, alarmTime)
            else
                getString(R.string.accessibility_set_radio_alarm)
        setAlarmIcon(Alarm.daysToNextAlarm().isNotEmpty())
    }

    /**
     * Sets the no-alarm views directly instead of asking Alarm, so cancelAlarm can update the
     * screen before radiosViewModel.cancelAlarm() runs.
     */
    private fun resetAlarmLabel() {
        setAlarmIcon(false)
        binding.tvAlarmText.text = getString(R.string.no_time)
        binding.tvAlarmText.contentDescription =
            getString(R.string.accessibility_set_radio_alarm)
    }

    private fun clearSearchText(view: View) {
        binding.etSearch.etQuery.text?.clear()
    }

    private fun setupVolumeSlider() {
        binding.volumeSlider.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            onSliderChanged(slider, value, fromUser)
        })
    }

    private fun observeVolume() {
        setupVolumeSlider()
        radiosViewModel.volume().observe(this) { setSliderValue(it) }
    }

    private fun setSliderValue(volumePercentage: Int) {
        binding.volumeSlider.setValue(volumePercentage.toFloat())
    }

    /**
     * fromUser is not checked, so values written by setSliderValue from the volume LiveData also
     * reach setVolume. A NaN value is dropped, and other values are rounded; for example, 42.6
     * becomes 43.
     */
    private fun onSliderChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (!value.isNaN()) {
            radiosViewModel.setVolume(value.roundToInt())
        }
    }

    /**
     * Watches Settings.System and its descendants, with callbacks on the main looper. Unless
     * NavigationViewModel.volumeChanging is set, each change reads the STREAM_MUSIC level and
     * passes PlayerSettings.volumePercent of it to the view model, so volume changes made outside
     * the slider reach it.
     */
    private fun registerVolumeObserver() {
        val volumeHandler = Handler(Looper.getMainLooper())
        volumeObserver = object : ContentObserver(
            volumeHandler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                if (!NavigationViewModel.volumeChanging) {
                    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

                    radiosViewModel.onSystemVolumeChanged(
                        PlayerSettings.volumePercent(audioManager,
                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            AudioManager.STREAM_MUSIC))
                }
            }
        }

        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true,
            volumeObserver!!)
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private fun unregisterVolumeObserver() {
        volumeObserver?.let {
            contentResolver.unregisterContentObserver(it)
            volumeObserver = null
        }
    }

    /**
     * The tag holds the drawable id that was last set. The animation is swapped and started only
     * when the target differs, so repeated playing or paused states do not replay it. The tag must
     * already be an Int, which updatePlayIcon ensures.
     */
    private fun updatePlayButton(isPlaying: Boolean) {

        val newImage =
            if (isPlaying) R.drawable.animation_play_to_stop else R.drawable.animation_stop_to_play
        val oldImage = binding.ivPlayControlIcon.tag as Int
        if (oldImage != newImage) {

            binding.ivPlayControlIcon.setImageResource(newImage)
            binding.ivPlayControlIcon.tag = newImage

            (binding.ivPlayControlIcon.drawable as? Animatable)?.start()
        }
    }

    /**
     * Reached only from handleConsentResponse, after it dismisses dialog, and from the "true" and
     * "false" consent statuses.
     */
    private fun maybeShowRateDialog() {
        if (radiosViewModel.shouldShowRateDialog())
            showRateDialog()
    }

    /**
     * The negative button disables the rate dialog permanently through the view model; the
     * positive button only logs. The dialog is not shown while the activity is finishing.
     */
    private fun showRateDialog() {
        val rateDialog = RateMeDialog(this).inflate()
            .setNegativeCallback {
                analytics.logEvent(this, "rateme_close_forever")
                radiosViewModel.disableRateDialog()
            }
            .setPositiveCallback {
                analytics.logEvent(this, "rateme_close")
            }
            .getDialog()

        if (!this.isFinishing)
            rateDialog.show()
    }

    /**
     * If the simple alarm is already set, the user is asked to cancel it. Otherwise each gate runs
     * in order: media read permission, notifications on 33+, exact alarms on 31+, and full-screen
     * intents on 34+. Each gate requests what is missing and returns. Past all gates, the advanced
     * setting opens AlarmSettingsActivity and simple mode opens the time picker.
     */
    private fun openAlarmSettings() {
        if (!radiosViewModel.isAdvancedAlarmEnabled() && radiosViewModel.isAlarmSet())
            Dialogs.companion.showCancelAlarmDialog(this) { onCancelAlarmConfirmed(it) }
        else {
            // The media read permission is READ_MEDIA_AUDIO from 33 and READ_EXTERNAL_STORAGE from
            // 23 to 32. Below 23 there is no check.
            var permission: String? = null
            if (AppUtils.isSdkAtLeast(33))
                permission = Manifest.permission.READ_MEDIA_AUDIO
            else if (AppUtils.isSdkAtLeast(23))
                permission = Manifest.permission.READ_EXTERNAL_STORAGE

            if (permission != null)
                if (ContextCompat.checkSelfPermission(applicationContext,
                        permission) != PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission()
                    return
                }

            if (AppUtils.isSdkAtLeast(33))
                if (ContextCompat.checkSelfPermission(applicationContext,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestNotificationPermission()
                    return
                }
            if (AppUtils.isSdkAtLeast(31)) {
                val alarmManager = MyApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // A false result routes to requestExactAlarmPermission, which on 33+ makes no
                // requestPermissions call. That leaves no request code, so
                // onRequestPermissionsResult does not reopen this method.
                if (!alarmManager.canScheduleExactAlarms()) {
                    requestExactAlarmPermission()
                    return
                }
            }
            if (AppUtils.isSdkAtLeast(34)) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // As in the 33+ exact-alarm case, only a prompt is shown here, with no request
                // code.
                if (!notificationManager.canUseFullScreenIntent()) {
                    requestFullScreenPermission()
                    return
                }
            }

            when {
                (radiosViewModel.isAdvancedAlarmEnabled()) -> {
                    alarmLauncher?.launch(Intent(this, AlarmSettingsActivity::class.java))
                }
                !radiosViewModel.isAlarmSet() -> {
                    showAlarmTimePicker()
                }
            }
        }
    }

    private fun onCancelAlarmConfirmed(dialog: MaterialDialog) {
        cancelAlarm()
    }

    private fun requestExactAlarmPermission() {
        if (AppUtils.isSdkAtLeast(33)) {
            Dialogs.companion.showPermissionRationale(this, getString(R.string.permission_alarm_and_reminders))
        } else {
            // Below 33, SCHEDULE_EXACT_ALARM is requested with code 3 only if checkSelfPermission
            // reports it missing.
            val permissions = ArrayList<String>()
            addPermissionIfNeeded(permissions, Manifest.permission.SCHEDULE_EXACT_ALARM)
            if (permissions.size > 0) {
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 3)
            }
        }
    }

    private fun requestFullScreenPermission() {
        Dialogs.companion.showPermissionPrompt(this, getString(R.string.permission_full_screen_intent))
    }

    /**
     * If the system asks for a rationale, the info dialog comes first, and its confirm requests
     * with code 2. Otherwise the request goes out at once. An already granted permission leaves
     * the list empty, and nothing happens.
     */
    private fun requestStoragePermission() {
        val permissions = mutableListOf<String>()
        val permission = if (AppUtils.isSdkAtLeast(33))
            Manifest.permission.READ_MEDIA_AUDIO
        else
            Manifest.permission.READ_EXTERNAL_STORAGE

        val showRationale = addPermissionIfNeeded(permissions, permission)

        if (permissions.isNotEmpty()) {
            if (showRationale) {
                Dialogs.companion.showMessageDialog(this, getString(R.string.permission_external_storage_info)) { dialogs ->
                    requestStorageAfterInfo(permissions, dialogs)
                }
            } else {
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 2)
            }
        }
    }

    /**
     * Same flow as requestStoragePermission, but for POST_NOTIFICATIONS with request code 4.
     */
    private fun requestNotificationPermission() {
        val permissions = mutableListOf<String>()
        val showRationale = addPermissionIfNeeded(permissions, Manifest.permission.POST_NOTIFICATIONS)

        if (permissions.isNotEmpty()) {
            if (showRationale) {
                Dialogs.companion.showMessageDialog(this, getString(R.string.permission_post_notifications_info)) { dialogs ->
                    requestNotificationAfterInfo(permissions, dialogs)
                }
            } else {
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 4)
            }
        }
    }

    /**
     * Adds the permission only when it is not granted, then returns
     * shouldShowRequestPermissionRationale for it. A granted permission returns false and leaves
     * the list unchanged.
     */
    private fun addPermissionIfNeeded(permissions: MutableList<String>,
        permission: String
    ): Boolean {
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission)
            return ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
        }
        return false
    }

    private fun requestStorageAfterInfo(permissions: List<String>, dialogs: MaterialDialog) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 2)
    }

    private fun requestNotificationAfterInfo(permissions: List<String>, dialogs: MaterialDialog,
    ) {
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 4)
    }

    private fun restoreTimePickerListener() {
        (supportFragmentManager.findFragmentByTag("RadioStartTimepicker") as TimePickerDialog?)
            ?.setOnTimeSetListener(timePickerCallback)
    }

    /**
     * Starts from the saved HH:mm alarm time when neither part equals the string "0"; otherwise
     * both fields take the current hour and minute. Example: "07:30" opens at 7:30, while no saved
     * time opens at the current time. The picker uses 24-hour mode and the tag
     * RadioStartTimepicker, which restoreTimePickerListener looks up.
     */
    private fun showAlarmTimePicker() {
        val savedAlarmTime = PrefsStore.instance.lastAlarmTime
        var alarmTime = arrayOf("0", "0")
        if (savedAlarmTime != null)
            // dropLastWhile removes trailing empty pieces, such as the one a trailing colon would
            // leave.
            alarmTime = savedAlarmTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if ((alarmTime[0] == "0") || (alarmTime[1] == "0")) {
            val now = Calendar.getInstance()
            // %02d pads single digits, so 7 becomes "07", and toInt below reads it back as 7.
            alarmTime[0] = String.format("%02d", now.get(Calendar.HOUR_OF_DAY))
            alarmTime[1] = String.format("%02d", now.get(Calendar.MINUTE))
        }

        val radioTimePickerDialog = TimePickerDialog.newInstance(
            timePickerCallback,
            alarmTime[0].toInt(), alarmTime[1].toInt(), true
        )
        if (ViewUtils.isDarkTheme(this)) radioTimePickerDialog.setThemeDark(true)
        radioTimePickerDialog.setAccentColor(
            ContextCompat.getColor(this, ThemeManager.getThemedColorId(ThemeColor.primary_regular_color.toString()))
        )
        radioTimePickerDialog.setOkColor(ContextCompat.getColor(this, R.color.daynight_text))
        radioTimePickerDialog.setCancelColor(ContextCompat.getColor(this, R.color.daynight_text))
        radioTimePickerDialog.setTitle(getString(R.string.alarm))
        radioTimePickerDialog.show(supportFragmentManager, "RadioStartTimepicker")
    }

    /**
     * Shared by the add and edit dialogs; both confirm through updateRadioFromDialog.
     */
    private val addDialogCallback: (MaterialDialog) -> Unit
        get() = { dialogs -> updateRadioFromDialog(dialogs) }

    /**
     * Runs for each selectedRadio emission. A radio rebuilds the pager position, the heart icon
     * and its listener, and the ad area. The ad area is GONE with ads off, INVISIBLE for an
     * ad-free radio so that its space stays, and VISIBLE otherwise. A null value only detaches the
     * heart listener.
     */
    private fun updateCurrentRadio(
        selectedRadio: Radio?) {
        selectedRadio?.run {
            setupRadioPager()
            updateFavouriteIcon(selectedRadio.isFavourite)

            binding.ivHeart.setOnClickListener { view ->
                onFavouriteClick(view)
            }
            radiosViewModel.onRadioShown()

            if (!adViewModel.isAdsEnabled())
                binding.llAdLayout.visibility = View.GONE
            else
                binding.llAdLayout.visibility = if (selectedRadio.isAdFree) View.INVISIBLE
                                                else View.VISIBLE
        }
            ?: run {
            binding.ivHeart.setOnClickListener(null)
        }
    }

    /**
     * The play button and its icon share one handler, as do the alarm icon and its label. The
     * timer icon and the timer label reach onTimerAction through separate wrappers.
     */
    private fun setupButtonListeners() {
        binding.llRadioPager.ivNext.setOnClickListener { skipToNext() }
        binding.llRadioPager.ivPrevious.setOnClickListener { skipToPrevious() }
        binding.ivPlayControl.setOnClickListener { onPlayPauseClick(it) }
        binding.ivPlayControlIcon.setOnClickListener { onPlayPauseClick(it) }
        binding.ivInfo.setOnClickListener { onInfoClick(it) }
        binding.ivAlarm.setOnClickListener { onAlarmButtonClick(it) }
        binding.tvAlarmText.setOnClickListener { onAlarmButtonClick(it) }
        binding.ivTimer.setOnClickListener { onTimerIconClick(it) }
        binding.tvTimerText.setOnClickListener { onTimerClick(it) }
    }

    private fun setupRadioList() {
        // After 300 ms, if slidingPanel.isOpen is true, closePane() and then openPane() are called on the
        // panel. setupRadioList runs again after reorder and reset, so this is posted again each
        // time.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.slidingPanel.apply {
                if (isOpen) {
                    closePane()
                    openPane()
                }
            }
        }, 300)

        binding.slidingPanel.setPanelSlideListener(panelListener)

        // A new adapter over allRadios() replaces the old one on each call, so search, favourite
        // and own-radio updates apply to the list built last.
        radioAdapter = RadiosAdapter(this, radiosViewModel.allRadios(),
                radioClickListener, suggestClickListener, addRadioClickListener, editRadioClickListener, reorderLongClickListener, false)
            .apply {
                ViewUtils.setupRecyclerView(binding.etSearch.rvRadios, this, this@MainActivity)
            }
    }

    private val editRadioClickListener: View.OnClickListener
        get() = View.OnClickListener { showOwnStreamDialog(it) }

    /**
     * Moves the pager to the view model's current index without animation. The page listener never
     * selects on page 0, so at index 0 the arrows are set from the radio count and the service is
     * told directly to select the first radio.
     */
    private fun setupRadioPager() {
        binding.llRadioPager.vpRadios.adapter = radioPagerAdapter

        radiosViewModel.currentRadioIndex().also { currentRadioIndex ->
            binding.llRadioPager.vpRadios.setCurrentItem(currentRadioIndex, false)
            if (currentRadioIndex == 0) {
                setNavVisibilityInternal(radiosViewModel.pagerRadios().size)
                // If transportControls() throws IllegalStateException, select_radio is dropped
                // without a retry.
                try {
                    Bundle().apply {
                        putInt("id_radio", radioPagerAdapter.radios[0].id)
                    }.run {
                        mediaBrowserHelper.transportControls()
                            .sendCustomAction("select_radio", this)
                    }
                } catch (ignored: IllegalStateException) {}
            }
        }
    }

    /**
     * Only favourites are offered, sorted by favouriteOrderComparator. ItemTouchHelper with
     * ReorderTouchCallback lets rows be dragged, and the dialog's confirm saves the new order
     * through reorderRadios.
     */
    @SuppressLint("InflateParams")
    private fun showReorderDialog(view: View): Boolean {

        val rvRadios = LayoutInflater.from(this).inflate(R.layout.dialog_reorder, null) as RecyclerView

        val radios = ArrayList<Radio>()

        val favouritesOnly = radiosViewModel.allRadios().filter {
            it.isFavourite
        }
        radios.addAll(favouritesOnly)
        radios.sortWith(Radio.companion.favouriteOrderComparator)
        val reorderRadioAdapter = RadioReorderAdapter(radios)

        rvRadios.run {
            isNestedScrollingEnabled = true
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = reorderRadioAdapter
        }

        ItemTouchHelper(ReorderTouchCallback(reorderRadioAdapter)).attachToRecyclerView(rvRadios)

        Dialogs.companion.showReorderDialog(this, rvRadios) {
            reorderRadios(reorderRadioAdapter)
        }

        return true
    }

    /**
     * Numbers the favourites from 1 in the adapter's order and saves each through the repository,
     * so three radios get favouriteOrder 1, 2 and 3. The list and pager are then rebuilt and the
     * service is sent reorder_radios. A thrown IllegalStateException skips only that message.
     */
    private fun reorderRadios(reorderRadioAdapter: RadioReorderAdapter) {
        var position = 1

        reorderRadioAdapter.getRadios().forEach { radio ->
            radio.apply {
                favouriteOrder = position++
                MyApplication.repository.update(this)
            }
        }

        setupRadioList()
        radiosViewModel.onRadiosReordered()
        setupRadioPager()
        try {
            mediaBrowserHelper.transportControls().sendCustomAction("reorder_radios",
                null)
        } catch (ignored: IllegalStateException) {}
    }

    private fun observeRadioSelection() {
        radiosViewModel.selectedRadio().observe(this) { updateCurrentRadio(it) }
    }

    /**
     * A null consent is ignored. With fallback ads enabled the ViewUtils banner is loaded;
     * otherwise adHelper shows its banner with the consent flag.
     */
    private fun onAdConsentChanged(isConsentSet: Boolean?) {
        isConsentSet?.let {
            if (adViewModel.shouldShowFallbackAds()) loadAdBanner()
            else adHelper.showBanner(this, binding.llAdLayout, isConsentSet)
        }
    }

    /**
     * Passes two callbacks to ViewUtils.showBanner: one clears the list margins and the other
     * stops playback.
     */
    private fun loadAdBanner(
    ) {
        ViewUtils.showBanner(this@MainActivity, adViewModel, binding.llAdLayout, false,
            { removeListMargins(binding.etSearch.rvRadios) },
            { stopPlaybackAfterAd() })
    }

    /**
     * dialog here is the consent dialog stored by showConsentDialog. The rate prompt is checked
     * before the consent value is published.
     */
    private fun handleConsentResponse(isConsentSet: Boolean) {
        dialog?.dismiss()
        maybeShowRateDialog()
        adViewModel.consent().setValue(isConsentSet)
    }

    private fun stopPlaybackAfterAd() {
        radiosViewModel.stopPlayback()
    }

    /**
     * When adHelper returns a dialog, it is kept in dialog so that handleConsentResponse and
     * applyPurchases can dismiss it, and the view model records that the consent dialog was shown.
     */
    private fun showConsentDialog() {

        adHelper.showConsentDialog(radiosViewModel.consentInformation(),
            this,
            { isConsentSet -> handleConsentResponse(isConsentSet) },
            { result -> onConsentDialogResult(result) },
            { onAdDismissed() }
        )?.run {
            dialog = this
            radiosViewModel.setConsentDialogShown(true)
        }
    }

    /**
     * A purchase list is applied at once, and an Intent goes to the billing flow through
     * adLauncher. Other result types are ignored.
     */
    private fun onConsentDialogResult(result: Any) {
        if (result is List<*>) {
            applyPurchases(result as List<String>)
        } else if (result is Intent) {
            adLauncher!!.launch(result)
        }
    }

    /**
     * Acts only on RESULT_OK with data. A quality that differs from the current LiveData value
     * sets MusicService.qualityChanging before the change is sent, while a null LiveData value
     * sends nothing. The buffer extra defaults to the current size, so a missing extra changes
     * nothing.
     */
    private fun onPlayerSettingsResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.let { intent ->
                val newQuality = intent.getBooleanExtra("extras_quality", false)
                val newBufferSize = intent.getIntExtra("extras_buffer_size", radiosViewModel.bufferSize())

                if (radiosViewModel.qualityLiveData().value != null &&
                    radiosViewModel.qualityLiveData().value != newQuality) {
                    MusicService.qualityChanging = true
                    changeQuality(radiosViewModel.isHighQuality())
                }
                if (radiosViewModel.bufferSize() != newBufferSize) {
                    radiosViewModel.setBufferSize(newBufferSize)
                    changeBufferSize(newBufferSize)
                }
            }
        }
    }

    /**
     * If transportControls() throws IllegalStateException, the same call is posted again 100 ms
     * later, and this repeats for as long as it keeps throwing.
     */
    private fun changeQuality(highQuality: Boolean) {
        try {
            val bundle = Bundle()
            bundle.putBoolean("quality", highQuality)
            mediaBrowserHelper.transportControls().sendCustomAction("change_quality", bundle)
        } catch (e: IllegalStateException) {
            Handler(Looper.getMainLooper()).postDelayed({ changeQuality(highQuality) }, 100L)
        }
    }

    /**
     * Uses the same 100 ms repost as changeQuality, with the buffer size as the only value sent.
     */
    private fun changeBufferSize(bufferSize: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("buffer_size", bufferSize)
            mediaBrowserHelper.transportControls().sendCustomAction("change_buffer_size", bundle)
        } catch (e: IllegalStateException) {
            Handler(Looper.getMainLooper()).postDelayed({ changeBufferSize(bufferSize) }, 100L)
        }
    }

    private fun onAdDismissed() {
        loadAdBanner()
    }

    private fun onCastButtonReady(menu: Menu, castContext: CastContext?) {
        if (castContext != null) CastButtonFactory.setUpMediaRouteButton(
            applicationContext, menu, R.id.media_route_menu_item
        )
        // Hidden in the menu till here: it shows only with the cast framework (it needs Play services).
        menu.findItem(R.id.media_route_menu_item).isVisible = castContext != null
    }

    /**
     * Ads and playback are stopped before ProductsActivity opens. A null or empty key adds no
     * extra.
     */
    private fun openProducts(key: String?) {
        adViewModel.stopAds()
        radiosViewModel.stopPlayback()
        val intent = Intent(this, ProductsActivity::class.java).apply {
            key?.run {
                if (isNotEmpty()) putExtra(getString(R.string.key_first_inapp_item), key)
            }
        }
        startActivity(intent)

        analytics.logEvent(this, "screen_enhancements")
    }

    /**
     * Purchase results are handed to billingManager. Its callback delivers a list of product keys,
     * which is applied through applyPurchases; any other result type is ignored.
     */
    private fun onBillingResult(result: ActivityResult) {
        billingManager?.handlePurchaseResult(this, result) { onPurchasesReceived(it) }
    }

    private fun onPurchasesReceived(result: Any?) {
        if (result is List<*>) applyPurchases(result as List<String>)
    }

    private fun applyPurchases(result: List<String>) {
        result.forEach { applyInAppPurchase(it) }
        dialog?.dismiss()
    }

    /**
     * Each key is stored as a flag named key_inapp_ plus the key, with value "1"; for example,
     * "ads_removal" becomes key_inapp_ads_removal. That key also stops ads and clears and hides
     * the ad area at once.
     */
    private fun applyInAppPurchase(key: String) {
        InAppPurchaseCheck("key_inapp_$key", "1").save()
        if ("ads_removal" == key) {
            adViewModel.stopAds()
            binding.llAdLayout.removeAllViews()
            binding.llAdLayout.visibility = View.GONE
            removeListMargins(binding.etSearch.rvRadios)
        }
    }

    /**
     * Only MarginLayoutParams carry margins, and requestLayout makes the zeroed margins take
     * effect.
     */
    private fun removeListMargins(rvRadios: RecyclerView) {
        if (rvRadios.layoutParams is ViewGroup.MarginLayoutParams) {
            (rvRadios.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
            rvRadios.requestLayout()
        }
    }

    /**
     * setText fires the TextWatcher in setupSearch, so the query is replaced and the adapter
     * refiltered before the new radio is added and the list redrawn.
     */
    private fun onRadioAdded(radio: Radio) {
        binding.etSearch.etQuery.setText(with(ViewUtils) { getEmptyText(String) })
        radioAdapter?.addOwnRadio(this, radio)
        radioAdapter?.notifyDataSetChanged()

        showMessageToast("${radio.name} ${getString(R.string.own_add)}")
    }

    private fun onRadioEdited(radio: Radio) {
        binding.etSearch.etQuery.setText(with(ViewUtils) { getEmptyText(String) })
        radioAdapter?.notifyDataSetChanged()

        showMessageToast("${radio.name} ${getString(R.string.own_edit)}")
    }

    /**
     * Runs before radiosViewModel.removeOwnRadio, while the radio object is still in hand for the
     * adapter and the toast text.
     */
    private fun onRadioRemoved(radio: Radio) {
        binding.etSearch.etQuery.setText(with(ViewUtils) { getEmptyText(String) })
        radioAdapter?.removeOwnRadio(radio)
        radioAdapter?.notifyDataSetChanged()

        showMessageToast("${radio.name} ${getString(R.string.own_remove)}")
    }

    /**
     * The clear icon shows only while the query has text. Each change refilters radioAdapter with
     * the full text; the !! holds because setupRadioList runs earlier in onCreate.
     */
    private fun setupSearch() {
        binding.etSearch.tilQuery.apply {
            isEndIconVisible = false
            setEndIconOnClickListener {
                clearSearchText(it)
            }
        }

        binding.etSearch.etQuery.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val text = s.toString()
                    binding.etSearch.tilQuery.run {
                        isEndIconVisible = text.isNotEmpty()
                    }
                    radioAdapter!!.filter.filter(text)
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )
    }

    /**
     * Runs for any result code, so the label is refreshed whether or not the alarm screen changed
     * anything.
     */
    private fun onReturnFromAlarm(it: ActivityResult) {
        updateAlarmLabel()
    }

    /**
     * Runs for every return from RadioInfoActivity, whatever the result code. Radios are reloaded,
     * the list and pager are rebuilt, the service is sent reorder_radios, and the heart is
     * refreshed for the selected radio.
     */
    private fun onResetRadios(activityResult: ActivityResult) {
        radiosViewModel.reloadRadios()
        setupRadioList()
        setupRadioPager()

        try {
            mediaBrowserHelper.transportControls().sendCustomAction("reorder_radios",
                null)
        } catch (ignored: IllegalStateException) {}

        if (radiosViewModel.selectedRadio().value != null)
            updateFavouriteIcon((radiosViewModel.selectedRadio().value as Radio?)?.isFavourite ?: false)
    }

    /**
     * Clicking anywhere on the toolbar opens the radio pane. The menu logo stands in for the
     * title, which is hidden.
     */
    private fun setupToolbar() {
        findViewById<MaterialToolbar>(R.id.t_main_toolbar)
            .apply {

                setOnClickListener { binding.slidingPanel.openPane() }
                setLogo(R.drawable.ic_menu)

                isFocusable = true
                contentDescription = getString(R.string.accessibility_show_radios)

                setSupportActionBar(this)
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }

            window.run {
                ViewUtils.setStatusBarTransparent(this, applicationContext)
            }
    }

    /**
     * Sets ivPrevious to VISIBLE or INVISIBLE; INVISIBLE keeps its space in the pager row.
     */
    private fun setPlayButtonVisible(isVisible: Boolean) {
        binding.llRadioPager.ivPrevious.visibility =
            if (isVisible) View.VISIBLE
            else View.INVISIBLE
    }

    /**
     * Sets ivNext to VISIBLE or INVISIBLE, mirroring the method above.
     */
    private fun setTimerButtonVisible(isVisible: Boolean) {
        binding.llRadioPager.ivNext.visibility =
            if (isVisible) View.VISIBLE
            else View.INVISIBLE
    }

    private fun skipToPrevious() {
        try {
            mediaBrowserHelper.transportControls().skipToPrevious()
        } catch (ignored: IllegalStateException) {}
    }

    private fun skipToNext() {
        try {
            mediaBrowserHelper.transportControls().skipToNext()
        } catch (ignored: IllegalStateException) {}
    }

    /**
     * Without a network, the call stops at an error toast. Otherwise the playing flag picks pause
     * or play. After play, a STREAM_MUSIC volume of 0 adds a warning toast and an analytics event.
     * A thrown IllegalStateException drops the command.
     */
    private fun togglePlayback() {
        if (!AppUtils.isNetworkConnected(this)) {
            showErrorToast(getString(R.string.no_connection))
            return
        }
        try {
            if (playing) {
                mediaBrowserHelper.transportControls().pause()
            } else {
                mediaBrowserHelper.transportControls().play()
                val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                    showWarningToast(getString(R.string.zero_volume))
                    analytics.logEvent(this, "volume_zero")
                }
            }
        } catch (ignored: IllegalStateException) {}
    }

    /**
     * One radio or none hides both arrows; two or more show them.
     */
    private fun setNavVisibilityInternal(radiosCount: Int) {
        if (radiosCount <= 1) {
            setPlayButtonVisible(false)
            setTimerButtonVisible(false)
        } else {
            setPlayButtonVisible(true)
            setTimerButtonVisible(true)
        }
    }

    private fun observeTimerUpdates() {
        radiosViewModel.timerRemaining().observe(this) { updateTimerDisplay(it) }
    }

    /**
     * Acts only while the icon's tag is null, that is, on the first state after creation. It sets
     * a starting drawable and stores the opposite animation's id as the tag. When playing, the tag
     * becomes animation_play_to_stop, so the following updatePlayButton(true) finds it equal and
     * leaves the image alone.
     */
    private fun updatePlayIcon(isPlaying: Boolean) {
        binding.ivPlayControlIcon.run {
            takeIf { tag == null }?.setImageResource(
                    if (isPlaying) R.drawable.animation_stop_to_play
                    else R.drawable.animation_play_to_stop
                )
                ?.run {
                    tag = if (isPlaying) R.drawable.animation_play_to_stop
                        else R.drawable.animation_stop_to_play
                }
        }
    }

    /**
     * Picks the filled or outline heart and the matching accessibility text.
     */
    private fun updateFavouriteIcon(isFavourite: Boolean) {
        binding.ivHeart.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (isFavourite) R.drawable.ic_heart else R.drawable.ic_heart_o,
                this.applicationContext.theme
            )
        )

        binding.ivHeart.contentDescription =
            getString(if (isFavourite) R.string.accessibility_remove_favourite_radio else R.string.accessibility_add_favourite_radio)
    }

    /**
     * toggleFavourite returns the selected radio with its new state, or null, in which case
     * nothing changes. The adapter gains or loses the radio to match, and the toast names the
     * radio and the action taken.
     */
    private fun onFavouriteClick(view: View) {
        val selectedRadio = radiosViewModel.toggleFavourite()

        if (selectedRadio != null) {
            updateFavouriteIcon(selectedRadio.isFavourite)
            if (selectedRadio.isFavourite) radioAdapter!!.addFavourite(this, selectedRadio) else radioAdapter!!.removeFavourite(selectedRadio)
            radioAdapter!!.notifyDataSetChanged()
            showMessageToast("${selectedRadio.name} ${getString(if (selectedRadio.isFavourite) R.string.favourites_add else R.string.favourites_remove)}")
        }
    }

    private fun onInfoClick(view: View) {
        openRadioInfo()
    }

    /**
     * Does nothing without a selected radio. RadioInfoActivity receives the radio id, and its
     * return goes to onResetRadios.
     */
    private fun openRadioInfo() {
        (radiosViewModel.selectedRadio().value as Radio?)?.let {
            val intent = Intent(this, RadioInfoActivity::class.java).apply {
                putExtra("extra_radio_id", it.id)
            }
            infoLauncher?.launch(intent)
        }
    }

    /**
     * Cancels all of this app's notifications, then ends the task with finishAndRemoveTask, which
     * the finish() override does not intercept.
     */
    private fun onCloseConfirmed(dialogs: MaterialDialog) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        finishAndRemoveTask()
    }

    /**
     * Zero or negative time shows no_time, and positive time is formatted by
     * AppUtils.formatDuration. The icon tag keeps the last animation id, so the animation restarts
     * only when the timer switches between running and stopped.
     */
    private fun updateTimerDisplay(time: Long) {
        val timerIcon: Int

        if (time <= 0) {
            binding.tvTimerText.run {
                text = getString(R.string.no_time)
                contentDescription = getString(R.string.accessibility_set_timer)
            }
            timerIcon = R.drawable.animation_timer_on_to_off
        } else {
            binding.tvTimerText.run {
                text = AppUtils.formatDuration(time)
                contentDescription = getString(R.string.accessibility_shutdown_after, AppUtils.formatDuration(time))
            }
            timerIcon = R.drawable.animation_timer_off_to_on
        }

        binding.ivTimer.also { imageView ->
            val oldTag = imageView.tag
            if (oldTag != timerIcon) {
                imageView.tag = timerIcon
                imageView.setImageResource(timerIcon)
                (imageView.drawable as? Animatable)?.start()
            }
        }
    }

    private fun onTimerClick(view: View) {
        onTimerAction()
    }

    /**
     * A running timer is offered for cancelling; otherwise the shutdown picker opens.
     */
    private fun onTimerAction() {
        if (radiosViewModel.isTimerRunning())
            confirmCancelTimer()
        else
            showShutdownTimePicker()
    }

    private fun confirmCancelTimer() {
        Dialogs.companion.showConfirmation(this, R.string.cancel_timer, R.string.cancel_timer_confirmation) {
            radiosViewModel.cancelTimer()
        }
    }

    /**
     * The labels are reset first, then the view model cancels the alarm.
     */
    private fun cancelAlarm() {
        resetAlarmLabel()
        radiosViewModel.cancelAlarm()
    }

    /**
     * The minutes field is prefilled with the last timer length when it is positive. The
     * decreasing-volume switch writes to the view model as soon as it flips, whether or not the
     * timer is confirmed. Tapping either label opens the keyboard on the minutes field, and the
     * dialog calls showKeyboard too through its last argument.
     */
    @SuppressLint("InflateParams")
    private fun showShutdownTimePicker() {
        val layout =
            LayoutInflater.from(this).inflate(R.layout.shutdown_time_picker, null)
        val editTextMinutes =
            layout.findViewById<TextInputEditText>(R.id.met_shutdown_min)

        val sbDecreasingVolume =
            layout.findViewById<SettingWithSwitchView>(R.id.sb_decreasing_volume)

        sbDecreasingVolume.run {
            setDefaultValue(radiosViewModel.isDecreasingVolume())
            setOnCheckedChangeListener { _, isChecked ->
                onDecreasingVolumeChanged(isChecked)
            }
        }

        radiosViewModel.timerMinutes().apply {
            if (this > 0) {
                editTextMinutes.setText(toString())
            }
        }

        editTextMinutes.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE)
                timerInputCallback(editTextMinutes)
            false
        }

        View.OnClickListener {
            ViewUtils.showKeyboard(editTextMinutes, this)
        }.also {
            layout.findViewById<TextView>(R.id.tv_shutdown_min)
                .setOnClickListener(it)
            layout.findViewById<TextView>(R.id.tv_shutdown_label)
                .setOnClickListener(it)
        }

        dialog = Dialogs.companion.showShutdownDialog(this, layout, timerInputCallback) {
            ViewUtils.showKeyboard(editTextMinutes, this)
        }
    }

    private fun onDecreasingVolumeChanged(decreasingVolume: Boolean) {
        radiosViewModel.setDecreasingVolume(decreasingVolume)
    }

    /**
     * setAlarm returns the alarm's radio, or null, in which case nothing is shown. Otherwise the
     * label refreshes, and a time-left message, when there is one, is shown as a toast.
     */
    private val timePickerCallback: TimePickerDialog.OnTimeSetListener
        get() = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ ->
            val alarmRadio =
                radiosViewModel.setAlarm(hourOfDay, minute)

            if (alarmRadio != null) {
                updateAlarmLabel()

                val message = alarmRadio.timeLeftMessage(this@MainActivity)
                if (message != null)
                    showMessageToast(message)
            }
        }

    /**
     * Public success toast. It cancels any toast this activity is still showing.
     */
    fun showMessageToast(text: String) {
        toast?.cancel()
        toast = Toaster.success(this, text)
        toast?.show()
    }

    fun showErrorToast(text: String) {
        toast?.cancel()
        toast = Toaster.error(this, text)
        toast?.show()
    }

    private fun showWarningToast(s: String) {
        toast?.cancel()
        toast = Toaster.warning(this, s)
        toast?.show()
    }

    /**
     * Maps the status string from requestConsentStatus. "showConsentDialog" opens the dialog, and
     * "true" and "false" publish consent after a rate-dialog check. Any other string is ignored.
     */
    private fun onConsentStatusChanged(status: String) {
        when (status) {
            "showConsentDialog" -> {
                showConsentDialog()
            }
            "true" -> {
                maybeShowRateDialog()
                adViewModel.consent().setValue(true)
            }
            "false" -> {
                maybeShowRateDialog()
                adViewModel.consent().setValue(false)
            }
        }
    }

    companion object {
        /** The suggest dialog's keyboard action: Done looks the typed name up; the action is never consumed. */
        @JvmStatic
        fun onSuggestEditorAction(activity: MainActivity, llSuggestQuestion: LinearLayout, llWebsite: LinearLayout, llRadioName: LinearLayout,
            editTextRadioName: TextInputEditText, tvDidYouMean: TextView, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                activity.showSuggestionResult(llSuggestQuestion, llWebsite, llRadioName, editTextRadioName, tvDidYouMean)
            return false
        }

        /**
         * Forwards to onSliderChanged, which uses only the value and ignores the slider and
         * fromUser.
         */
        @JvmStatic
        fun onVolumeChanged(activity: MainActivity, slider: Slider, value: Float, fromUser: Boolean) =
            activity.onSliderChanged(slider, value, fromUser)
    }
}
