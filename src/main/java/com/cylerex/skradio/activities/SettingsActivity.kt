/*
 * Builds the settings screen, where each row reads its starting value from SettingsViewModel and
 * writes changes back through a listener. onCreate applies the theme, inflates the binding, runs
 * setupViews and then loadAds. setupViews hides both ad-setting groups and, when ads are enabled,
 * lets playerController's consent check decide which group to reveal. loadAds either shows
 * fallback banners or requests two native ads, and topAdLoadCount sends each result to a slot in
 * arrival order. Export and import go through document-picker launchers and SettingsBackup, and
 * the overridden finish hands quality and buffer size back to the caller.
 */
package com.cylerex.skradio.activities

import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.SettingsBinding
import app.dialogs.Dialogs
import app.dialogs.TitleAdapter

import ads.AdBannerHelper
import ads.AppUtils
import ads.SettingsBackup
import ads.ThemeManager

import com.cylerex.rsradio.R
import com.cylerex.skradio.ui.HomeWidgetBigProvider
import com.cylerex.skradio.ui.HomeWidgetProvider
import com.cylerex.skradio.ui.TemplateView
import com.cylerex.skradio.ui.customViews.SettingWithSwitchView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.SettingsViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import toast.Toaster
import ads.AdViewFactory
import ads.NativeAdLoaderFactory
import ads.PlaybackAdViewFactory
import analytics.AdAnalytics
import analytics.Analytics
import enums.AudioFocusEnum

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before setupViews runs; touching it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsBinding
    private val settingsViewModel: SettingsViewModel by viewModels()
    /**
     * Drives the ad flow: whether ads are enabled, whether fallback banners replace native ads,
     * and the consent-requested flag.
     */
    private val audioViewModel: AdsViewModel by viewModels()

    /**
     * Holds the report-issue dialog so its buttons can dismiss it; stays null until
     * showReportIssueDialog has run once.
     */
    private var dialog: Dialog? = null
    /**
     * Counts native-ad results, both loads and failures, since the last reloadNativeAds; 0 means
     * the next result goes to the first slot.
     */
    private var topAdLoadCount = 0

    /**
     * Built on first use, which is the consent check in setupViews or the first native-ad request.
     */
    val playerController: AdViewFactory by lazy {
        createPlayerController()
    }

    /**
     * Created only when a link handler first logs an event.
     */
    private val analytics: Analytics by lazy {
        createAnalytics()
    }

    companion object

    /**
     * Snapshot taken by the export click before the file picker opens; exportSettings writes it,
     * or collects fresh settings if it is empty.
     */
    private val settingsBackup = mutableMapOf<String, Any>()

    // Activity result launchers for export and import
    private val exportLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/json")
    ) { uri: Uri? ->
        exportSettings(uri)
    }

    /**
     * OpenDocument passes null when the user cancels the picker, and importSettings returns early
     * on null.
     */
    private val importLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: Uri? ->
        importSettings(uri)
    }

    /**
     * Creates the player controller.
     */
    private fun createPlayerController(): AdViewFactory {
        return NativeAdLoaderFactory().create(this)
    }

    /**
     * Creates the analytics handler.
     */
    private fun createAnalytics(): Analytics {
        return AdAnalytics().create(this)
    }

    /**
     * The slider index itself is stored as the transparency: index 0 is the first label, indices 1
     * to 3 are the 25%, 50% and 75% labels, and 4 is the last. A stored 2 preselects "50%". The
     * value is rebroadcast on every call, so the widgets also match after a reset.
     */
    private fun setupWidgetTransparency() {
        binding.sbWidgetTransparency.setOptions(
            listOf(
                getString(R.string.widget_transparency_0),
                getString(R.string.widget_transparency_semi, "25%"),
                getString(R.string.widget_transparency_semi, "50%"),
                getString(R.string.widget_transparency_semi, "75%"),
                getString(R.string.widget_transparency_1)
            ),
            settingsViewModel.getWidgetTransparency()
        )
        // The listener gets the chosen index, so the same 0 to 4 range reaches the view model and
        // the widgets.
        binding.sbWidgetTransparency.setOnValueChangedListener { onWidgetTransparencyChanged(it) }

        // Also send the current value to the widgets
        sendWidgetUpdate(settingsViewModel.getWidgetTransparency())
    }

    private fun onWidgetTransparencyChanged(value: Int) {
        settingsViewModel.setWidgetTransparency(value)
        sendWidgetUpdate(value)
    }

    /**
     * Reads the widget ids off the main thread, then resumes in lifecycleScope to send the
     * broadcasts, so nothing is sent after the activity is destroyed.
     */
    private fun sendWidgetUpdate(transparency: Int) {
        lifecycleScope.launch {
            val manager = AppWidgetManager.getInstance(this@SettingsActivity)

            // The first array holds the HomeWidgetBigProvider ids and the second holds the
            // HomeWidgetProvider ids; each array goes back to its own provider class below.
            val (ids1x1, ids2x1) = withContext(Dispatchers.IO) {
                Pair(
                    manager.getAppWidgetIds(ComponentName(this@SettingsActivity, HomeWidgetBigProvider::class.java)),
                    manager.getAppWidgetIds(ComponentName(this@SettingsActivity, HomeWidgetProvider::class.java))
                )
            }

            // We send two broadcasts, one for each widget size
            Intent(this@SettingsActivity, HomeWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids2x1)
                // The extra carries the same 0 to 4 index that the slider stores.
                putExtra("widgetTransparency", transparency)
            }.also(::sendBroadcast)

            Intent(this@SettingsActivity, HomeWidgetBigProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids1x1)
                putExtra("widgetTransparency", transparency)
            }.also(::sendBroadcast)
        }
    }

    private fun showProvidersDialog(view: View) {
        // Inflated with a null parent, and the layout root is cast straight to RecyclerView; a
        // different root type throws ClassCastException.
        val dialog = LayoutInflater.from(this).inflate(R.layout.dialog_providers, null) as RecyclerView
        dialog.layoutManager = LinearLayoutManager(this)
        dialog.adapter = TitleAdapter(playerController.getProviders(this))
        Dialogs.companion.showAdProviders(this, dialog)
    }

    private fun exportSettings(uri: Uri?) {
        uri ?: return
        try {
            val json = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(settingsBackup.ifEmpty { SettingsBackup.collectSettings(this) })

            // If the resolver returns no stream, nothing is written and no toast appears; any
            // thrown exception shows the error toast instead.
            contentResolver.openOutputStream(uri)?.let { stream ->
                BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8)).use {
                    // use closes the writer and the underlying stream even when the write throws.
                    it.write(json)
                }
                Toaster.success(this, R.string.settings_exported).show()
            }
        } catch (e: Exception) {
            Toaster.error(this, R.string.settings_not_exported).show()
        }
    }

    private fun importSettings(uri: Uri?) {
        uri ?: return
        try {
            // Reads the whole file as UTF-8 text; a null stream falls back to the "[]" string.
            val jsonString = contentResolver.openInputStream(uri)?.let { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
            } ?: "[]"

            // The anonymous TypeToken keeps the generic Map<String, Any> type, which a plain class
            // literal would lose to erasure.
            val mapType = object : TypeToken<Map<String, Any>>() {}.type
            // With Gson's default handling of Any values, JSON numbers come back as Double and
            // nested objects come back as maps, so applySettings receives those types.
            val map: Map<String, Any> = Gson().fromJson(jsonString, mapType)

            // A parse failure throws before this line, so a malformed file changes no settings and
            // only shows the error toast.
            SettingsBackup.applySettings(this, map)

            Toaster.success(this, R.string.settings_imported).show()

            // Restart the app
            finish()
            // finish runs the override below first, so the caller still gets its result before the
            // splash screen starts the app again.
            startActivity(Intent(this, SplashActivity::class.java))

        } catch (e: Exception) {
            Toaster.error(this, R.string.settings_not_imported).show()
        }
    }

    private fun setupFirstSwitch() {
        binding.sbWifiOnly.apply {
            // The switch shows the stored value first; the listener is attached afterwards and
            // only saves later changes.
            setDefaultValue(settingsViewModel.isWifiOnly())
            setOnCheckedChangeListener { _, isChecked ->
                settingsViewModel.setWifiOnly(isChecked)
            }
        }
    }

    private fun showToast(message: String) {
        Toaster.message(this, message).show()
    }

    /**
     * Controls only the consent row. setupViews hides it, and showAdSettings reveals it.
     */
    private fun setAdContainerVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.sbConsent.visibility = visibility
    }

    /**
     * Controls the personalized-ads and ad-providers rows together. setupViews hides them, and
     * setupDeviceOption reveals them.
     */
    private fun setQualitySectionVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.sbPersonalizedAds.visibility = visibility
        binding.sbAdProviders.visibility = visibility
    }

    private fun setupSecondSwitch() {
        binding.sbAutoplay.apply {
            setDefaultValue(settingsViewModel.isAutoplay())
            setOnCheckedChangeListener { _, isChecked ->
                settingsViewModel.setAutoplay(isChecked)
            }
        }
    }

    private fun setupSliderSettings() {
        // Setup Buffer Size Slider (0-30 seconds)
        binding.sbBufferSize.apply {
            // Builds 31 labels, one per second from 0 to 30, so the slider index equals the number
            // of seconds.
            val bufferSizeOptions = (0..30).map { getString(R.string.sec, it) }
            // Stored in milliseconds and shown in seconds, with integer division: 15000 selects
            // index 15, and 15500 also selects 15.
            setOptions(bufferSizeOptions, settingsViewModel.getBufferSize() / 1000)
            setOnValueChangedListener(::onBufferSizeChanged)
        }
    }

    private fun onBufferSizeChanged(value: Int) {
        // Converts back to milliseconds: picking index 7 stores 7000.
        settingsViewModel.setBufferSize(value * 1000)
    }

    private fun setupThirdSwitch() {
        binding.sbMediaNotification.let { mediaSwitch ->
            if (AppUtils.isSdkBelow(Build.VERSION_CODES.TIRAMISU) && AppUtils.isSdkAtLeast(Build.VERSION_CODES.R)) {
                // The row is shown and wired only when both AppUtils checks pass for TIRAMISU and
                // R; otherwise it keeps its layout visibility and gets no listener.
                mediaSwitch.visibility = View.VISIBLE
                mediaSwitch.setDefaultValue(settingsViewModel.isMediaNotificationEnabled())
                mediaSwitch.setOnCheckedChangeListener { button, isChecked ->
                    onThirdSwitchChanged(button, isChecked)
                }
            }
        }
    }

    private fun onThirdSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        settingsViewModel.setMediaNotificationEnabled(isChecked)
    }

    private fun setupQualitySwitch() {
        binding.sbQuality.apply {
            val isLowQuality = settingsViewModel.getQuality()
            setDefaultValue(isLowQuality)
            // The caption uses the same checked-to-string mapping as onQualitySwitchChanged, so
            // the initial text matches what a toggle would show.
            setCaption(getString(if (isLowQuality) R.string.change_quality_to_low else R.string.change_quality_to_high))
            setOnCheckedChangeListener { button, isChecked ->
                onQualitySwitchChanged(this, button, isChecked)
            }
        }
    }

    private fun onQualitySwitchChanged(
        switchView: SettingWithSwitchView,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        settingsViewModel.setQuality(isChecked)
        switchView.setCaption(getString(if (isChecked) R.string.change_quality_to_low else R.string.change_quality_to_high))
    }

    private fun loadAds() {
        // When ads are disabled, both containers and placeholders are hidden and nothing is
        // requested.
        if (audioViewModel.isAdsEnabled()) {
            // Initialized before shouldShowFallbackAds is asked, so that check sees an initialized
            // view model.
            audioViewModel.initialize(this)
            if (audioViewModel.shouldShowFallbackAds()) {
                // The placeholders are hidden first, and the fallback banners then fill both slots
                // without any native request.
                binding.adFirst.ivAdPlaceholder.visibility = View.GONE
                binding.adSecond.ivAdPlaceholder.visibility = View.GONE
                AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adFirst.tvNativeAdSmall, binding.adFirst.llFakeAd)
                AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adSecond.tvNativeAdSmall, binding.adSecond.llFakeAd)
            } else {
                reloadNativeAds()
            }
        } else {
            binding.adFirst.adContainer.visibility = View.GONE
            binding.adFirst.ivAdPlaceholder.visibility = View.GONE
            binding.adSecond.adContainer.visibility = View.GONE
            binding.adSecond.ivAdPlaceholder.visibility = View.GONE
        }
    }

    private fun loadAdsForBothSlots() {
        // Given to the consent form as its last callback; it fills both slots with fallback
        // banners.
        AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adFirst.tvNativeAdSmall, binding.adFirst.llFakeAd)
        AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adSecond.tvNativeAdSmall, binding.adSecond.llFakeAd)
    }

    private fun reloadNativeAds() {
        // The counter is reset so that a reload fills the first slot first again, rather than
        // continuing into the second slot.
        topAdLoadCount = 0

        // Both slots are made invisible until a result arrives; populateNativeAd makes a slot
        // visible again.
        binding.adFirst.tvNativeAdSmall.visibility = View.INVISIBLE
        binding.adSecond.tvNativeAdSmall.visibility = View.INVISIBLE

        // Request two native ads; the first result fills the first slot, the next one the second
        playerController.loadNativeAds(
            this,
            2,
            ::onTopAdLoaded,
            ::loadBottomAd
        )
    }

    private fun onTopAdLoaded(nativeAd: NativeAd) {
        // Post-increment compares the old value: the first result sees 0 and fills the first slot
        // (count becomes 1), the second fills the second slot, and any later result also lands in
        // the second slot.
        if (topAdLoadCount++ == 0) {
            binding.adFirst.ivAdPlaceholder.visibility = View.GONE
            populateNativeAd(nativeAd, binding.adFirst.tvNativeAdSmall)
        } else {
            binding.adSecond.ivAdPlaceholder.visibility = View.GONE
            populateNativeAd(nativeAd, binding.adSecond.tvNativeAdSmall)
        }
    }

    private fun loadBottomAd() {
        // Failures count with the loaded ads: the first result of either kind fills the first slot,
        // and any later one the second.
        if (topAdLoadCount++ == 0) {
            AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adFirst.tvNativeAdSmall, binding.adFirst.llFakeAd)
        } else {
            AdBannerHelper.showFallbackBanner(this, audioViewModel, binding.adSecond.tvNativeAdSmall, binding.adSecond.llFakeAd)
        }
    }

    private fun populateNativeAd(nativeAd: NativeAd, adContainer: TemplateView) {
        // Destroys the ad already in the container, so a reload does not keep the old one alive.
        adContainer.destroyNativeAd()

        // Activity-specific lifecycle check before setting nativeAd
        if (isDestroyed) {
            nativeAd.destroy()
            return
        }

        adContainer.setNativeAd(nativeAd)
        adContainer.visibility = View.VISIBLE
    }

    private fun setupViews() {
        // Each setup function reads the view model and attaches listeners; the reset handler below
        // calls them again.
        setupSecondSwitch()
        setupFirstSwitch()
        setupQualitySwitch()
        setupThirdSwitch()

        // A variable for Audio Focus
        val optionsList = mutableListOf(
            resources.getString(R.string.audio_focus_option_pause),
            resources.getString(R.string.audio_focus_option_stop),
            resources.getString(R.string.audio_focus_option_nothing)
        )

        binding.sbAudioFocus.setOnClickListener {
            Dialogs.companion.showAudioFocusDialog(
                this,
                optionsList,
                AudioFocusEnum.toIndex(settingsViewModel.getAudioFocus())
            ) { index ->
                settingsViewModel.setAudioFocus(AudioFocusEnum.fromIndex(index as Int))
            }
        }

        // Setup Buffer Size Slider (0-30 seconds)
        setupSliderSettings()

        // Display the associate link only if one is set
        binding.sbAssociate.visibility = if (getString(R.string.associate_link).isEmpty()) View.GONE else View.VISIBLE
        binding.sbAssociate.setOnClickListener { openAssociateLink() }

        binding.ivBack.setOnClickListener { finish() }
        binding.sbDisclaimer.setOnClickListener { openSystemSettings() }
        binding.sbPrivacyPolicy.setOnClickListener { openPrivacyPolicy() }
        binding.sbBmc.setOnClickListener { openBmcSettings() }
        binding.sbReportIssue.setOnClickListener { showReportIssueDialog() }

        AdBannerHelper.hideViews(binding.sbBmc)

        // Display the followUs module only if a link is set
        val requiresMetaLink = getString(R.string.fb_link).isEmpty()
        val requiresInstagramLink = getString(R.string.ig_link).isEmpty()

        when {
            requiresMetaLink && requiresInstagramLink ->
                binding.mcvFollowUs.visibility = View.GONE
            else -> {
                binding.mcvFollowUs.visibility = View.VISIBLE
                binding.sbFacebook.visibility = if (requiresMetaLink) View.GONE else View.VISIBLE
                binding.sbFacebook.setOnClickListener { openFacebook() }
                binding.sbInstagram.visibility = if (requiresInstagramLink) View.GONE else View.VISIBLE
                binding.sbInstagram.setOnClickListener { openInstagram() }
            }
        }

        // Display the beta testing setting only if a link is set
        binding.sbBetaTesting.visibility = if(getString(R.string.beta_testing_link).isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.sbBetaTesting.setOnClickListener { openBetaLink() }

        binding.sbExport.setOnClickListener {
            // The snapshot is taken at click time, so the file holds the settings as they were
            // when the picker opened.
            settingsBackup.clear()
            settingsBackup.putAll(SettingsBackup.collectSettings(this))
            // The suggested file name is the app name followed by " Export.json"; the user can
            // change it in the picker.
            exportLauncher.launch("${getString(R.string.app_name)} Export.json")
        }

        binding.sbImport.setOnClickListener {
            // Accepts JSON as well as plain-text and generic binary types, so files that a
            // provider labels loosely can still be picked.
            importLauncher.launch(arrayOf(
                "application/json",
                "text/plain",
                "application/octet-stream",
            ))
        }

        // --- Widget Transparency ---
        setupWidgetTransparency()

        // --- Reset All ---
        binding.sbReset.setOnClickListener {
            // After the view model resets, each row's setup runs again to reload its value and
            // reattach its listener; setupWidgetTransparency also pushes the reset value to the
            // widgets.
            Dialogs.companion.showConfirmation(this, R.string.reset_title, R.string.reset_confirmation) {
                settingsViewModel.reset()
                setupSliderSettings()
                setupWidgetTransparency()
                setupSecondSwitch()
                setupFirstSwitch()
                setupThirdSwitch()
                setupQualitySwitch()
                showToast(getString(R.string.reset_successful))
            }
        }

        // Both ad-setting groups start hidden, and the consent callback may then reveal one of
        // them. With ads disabled they stay hidden.
        reorderChildViews()
        setQualitySectionVisible(false)
        setAdContainerVisible(false)
        if (audioViewModel.isAdsEnabled()) {
            playerController.checkConsent(this, ::onPlaybackModeChanged)
        }
    }

    private fun onPlaybackModeChanged(isPlayback: Boolean) {
        // A false result changes nothing. When true, a PlaybackAdViewFactory controller gets the
        // consent row and any other controller gets the personalized-ads rows.
        when {
            isPlayback && playerController is PlaybackAdViewFactory -> showAdSettings()
            isPlayback -> setupDeviceOption()
        }
    }

    private fun setupDeviceOption() {
        setQualitySectionVisible(true)
        // The switch starts from the controller's stored personalization value, not from the view
        // model.
        binding.sbPersonalizedAds.setDefaultValue(playerController.isPersonalizedAdsEnabled(this))
        binding.sbPersonalizedAds.setOnCheckedChangeListener { button, isChecked ->
            onPlaybackToggled(button, isChecked)
        }

        // Setup ad providers button - shows the list of ad providers
        binding.sbAdProviders.setOnClickListener {
            showProvidersDialog(it)
        }
    }

    private fun showAdSettings() {
        setAdContainerVisible(true)
        binding.sbConsent.setOnClickListener {
            // The flag is cleared before the form opens; the callbacks reload native ads on a
            // refresh, ignore the second result, and show fallback banners in both slots on the
            // third.
            audioViewModel.setConsentRequested(false)
            playerController.showConsentForm(
                true,
                this,
                ::onPlayerStateRefresh,
                ::ignoreResult,
                ::loadAdsForBothSlots
            )
        }
    }

    private fun onPlaybackToggled(button: CompoundButton, isChecked: Boolean) {
        // The ads are reloaded right after the change, so both slots are refilled under the new
        // personalization setting.
        playerController.setPersonalizedAdsEnabled(this, isChecked)
        reloadNativeAds()
    }

    private fun onPlayerStateRefresh(canRequestAds: Boolean) {
        reloadNativeAds()
    }

    private fun ignoreResult(ignore: Any?) {}

    /**
     * Reorders child views in the first category, one time in three.
     */
    private fun reorderChildViews() {
        // (1..3).random() is inclusive, so the branch runs on one launch in three.
        if ((1..3).random() == 1) {
            // Removing child 3 shifts the old child 4 down to index 3, and re-adding at index 4
            // puts the removed view after it, swapping the two. The container needs at least five
            // children, or addView's index is out of range.
            val parent: ViewGroup = binding.llFirstCategory as ViewGroup
            val view1 = parent.getChildAt(3)
            parent.removeViewAt(3)
            parent.addView(view1, 4)
        }
    }

    private fun openAssociateLink() {
        analytics.logEvent(this, "associate_click")

        val associateIntent = Uri.parse(getString(R.string.associate_link))
        AdBannerHelper.openUri(this, associateIntent)
    }

    private fun openBetaLink() {
        val betaIntent = Uri.parse(getString(R.string.beta_testing_link))
        AdBannerHelper.openUri(this, betaIntent)
    }

    private fun openBmcSettings() {
        analytics.logEvent(this, "go_to_bmc_settings")

        val bmcIntent = Uri.parse(getString(R.string.bmc_link))
        AdBannerHelper.openUri(this, bmcIntent)
    }

    private fun openSystemSettings() {
        Dialogs.companion.showDisclaimer(this)
    }

    private fun openFacebook() {
        analytics.logEvent(this, "fb_settings")

        val facebookIntent = Uri.parse(getString(R.string.fb_link))
        AdBannerHelper.openUri(this, facebookIntent)
    }

    private fun openInstagram() {
        analytics.logEvent(this, "ig_settings")

        val instagramIntent = Uri.parse(getString(R.string.ig_link))
        AdBannerHelper.openUri(this, instagramIntent)
    }

    private fun openPrivacyPolicy() {
        val privacyPolicyIntent = Uri.parse(getString(R.string.privacy_policy_link))
        AdBannerHelper.openUri(this, privacyPolicyIntent)
    }

    private fun showReportIssueDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_report_issue, null)
        val regularIssueLayout: LinearLayout = dialogView.findViewById(R.id.ll_choose_issue)
        val playbackIssueLayout: ConstraintLayout = dialogView.findViewById(R.id.cl_playback_issue)
        // The dialog opens on the issue chooser; the playback panel and the back button switch
        // between the two layouts.
        regularIssueLayout.visibility = View.VISIBLE
        playbackIssueLayout.visibility = View.GONE

        val playbackIssueButton: Button = dialogView.findViewById(R.id.b_playback_issue)
        val otherIssueButton: Button = dialogView.findViewById(R.id.b_other_issue)
        val understoodButton: Button = dialogView.findViewById(R.id.b_understood)
        val playbackIssueSolution: TextView = dialogView.findViewById(R.id.tv_playback_link)
        val backButton: ImageView = dialogView.findViewById(R.id.iv_back)
        playbackIssueButton.setOnClickListener { showIssueList(regularIssueLayout, playbackIssueLayout, it) }
        otherIssueButton.setOnClickListener { sendIssueEmail(it) }

        // isIgnoringBatteryOptimizations exists from API 23 (M); on older devices the button
        // always just dismisses.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.M)) {
            val powerManager = this.getSystemService(Context.POWER_SERVICE) as PowerManager
            // While the app is still battery-optimized, the button label and action change to open
            // the system optimization settings instead of dismissing.
            if (!powerManager.isIgnoringBatteryOptimizations(this.packageName)) {
                understoodButton.setText(R.string.ignore_battery_optimizaton)
                understoodButton.setOnClickListener {
                    openBatterySettings(it)
                }
            } else {
                understoodButton.setText(R.string.understood)
                understoodButton.setOnClickListener { dismissDialog(it) }
            }
        } else {
            understoodButton.setText(R.string.understood)
            understoodButton.setOnClickListener { dismissDialog(it) }
        }

        backButton.setOnClickListener { showIssueChooser(regularIssueLayout, playbackIssueLayout, it) }
        playbackIssueSolution.setOnClickListener { openPlaybackSolution(it) }

        // Stored so that dismissDialog and openBatterySettings can close this dialog.
        dialog = Dialogs.companion.createSimpleViewDialog(this, dialogView)
    }

    private fun showIssueList(regularIssueLayout: LinearLayout, playbackIssueLayout: ConstraintLayout, it: View?) {
        regularIssueLayout.visibility = View.GONE
        playbackIssueLayout.visibility = View.VISIBLE
    }

    private fun sendIssueEmail(it: View?) {
        // The subject combines the app name, a fixed version label and the device's SDK level, so
        // reports identify the platform.
        val emailSubject = "${getString(R.string.app_name)} (8.3.1-${Build.VERSION.SDK_INT})"
        val emailContent = getString(R.string.issue_description)
        AppUtils.sendFeedbackEmail(this, emailSubject, emailContent, getString(R.string.send_via_email))
    }

    private fun openBatterySettings(it: View?) {
        // Closes the dialog before leaving, so it is not still open when the user returns.
        dialog?.dismiss()
        // Opens the system list of battery-optimization settings, not a request for this one
        // package.
        val powerIntent = Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        startActivity(powerIntent)
    }

    private fun dismissDialog(it: View?) {
        dialog?.dismiss()
    }

    private fun showIssueChooser(regularIssueLayout: LinearLayout, playbackIssueLayout: ConstraintLayout, it: View?) {
        regularIssueLayout.visibility = View.VISIBLE
        playbackIssueLayout.visibility = View.GONE
    }

    private fun openPlaybackSolution(it: View?) {
        analytics.logEvent(this, "playback_solution")

        val solutionIntent = Uri.parse(getString(R.string.playback_solution_link))
        AdBannerHelper.openUri(this, solutionIntent)
    }

    /**
     * Every finish call, including the back button and a settings import, returns RESULT_OK with
     * the current quality and the buffer size in milliseconds.
     */
    override fun finish() {
        //Store the modified data in the Intent
        val resultIntent = Intent().apply {
            putExtra("extras_quality", settingsViewModel.getQuality())
            putExtra("extras_buffer_size", settingsViewModel.getBufferSize())
        }
        setResult(RESULT_OK, resultIntent)

        // Finish the activity
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before inflation, so the inflated views use it.
        ThemeManager.applyTheme(this)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView, so the window already has its content when the status bar is
        // changed.
        AdBannerHelper.setStatusBarTransparent(window, applicationContext)
        setupViews()
        loadAds()
    }

    override fun onDestroy() {
        // Both native ads are released before super.onDestroy; ads that arrive later are handled
        // by the isDestroyed check in populateNativeAd.
        binding.adFirst.tvNativeAdSmall.destroyNativeAd()
        binding.adSecond.tvNativeAdSmall.destroyNativeAd()
        super.onDestroy()
    }
}
