/*
 * Runs an equalizer screen for the audio session id passed in the launching intent, with banner
 * and native ad slots around it. onCreate applies the theme, inflates the binding, runs initialize
 * to connect the enable switch, band list and preset chips to EqualizerViewModel, and then calls
 * refreshAds. Preset chips are matched back to presets through presetsViewMap, keyed by generated
 * view ids. Checking a chip applies its preset, and clearing every chip resets the equalizer.
 * setBandLevel is public and clears the preset selection when updateEnabled(false) returns true.
 */
package com.cylerex.skradio.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.cylerex.rsradio.R
import com.cylerex.skradio.ui.TemplateView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.EqualizerViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.chip.Chip
import ads.AdBannerHelper
import ads.ThemeManager
import app.binding.AdBinding
import app.binding.EqualizerBinding
import equalizer.EqualizerBand
import equalizer.EqualizerBandAdapter
import equalizer.EqualizerPreset
import toast.Toaster
import ads.AdViewFactory
import ads.NativeAdLoaderFactory

class EqualizerActivity : AppCompatActivity() {
    private lateinit var binding: EqualizerBinding

    private val equalizerViewModel: EqualizerViewModel by viewModels()
    private val adViewModel: AdsViewModel by viewModels()
    /**
     * Lazy, so the loader is created only when refreshAds takes the non-fallback path.
     */
    val adManager: AdViewFactory by lazy {
        NativeAdLoaderFactory().create(this)
    }

    private lateinit var bandsAdapter: EqualizerBandAdapter
    /**
     * Filled in setupPresets and read by the chip group listener to find the preset for a checked
     * chip id.
     */
    private lateinit var presetsViewMap: MutableMap<Int, EqualizerPreset>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeManager.applyTheme(this)

        binding = EqualizerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AdBannerHelper.setStatusBarTransparent(window, applicationContext)

        initialize()

        refreshAds()
    }

    /**
     * There are three outcomes: ads disabled hides every ad view, fallback mode shows helper
     * banners, and otherwise adManager loads one banner and one native ad. llAdLayout and
     * layoutNativeAd are nullable, so a missing slot is skipped.
     */
    private fun refreshAds() {
        with(binding) {
            if (adViewModel.isAdsEnabled()) {
                adViewModel.initialize(this@EqualizerActivity)
                if (adViewModel.shouldShowFallbackAds()) {
                    llAdLayout?.let {
                        AdBannerHelper.showBanner(this@EqualizerActivity, adViewModel, it, false)
                    }
                    layoutNativeAd?.apply {
                        ivAdPlaceholder.visibility = View.GONE
                        AdBannerHelper.showFallbackBanner(this@EqualizerActivity, adViewModel, tvNativeAdSmall, llFakeAd)
                    }
                } else {
                    llAdLayout?.let {
                        adManager.loadBanner(this@EqualizerActivity, it)
                    }

                    // Requests a single ad. On success, onNativeAdLoaded shows it; the second
                    // callback shows the fallback banner in the same slot.
                    layoutNativeAd?.apply {
                        // Hide the ad until it's loaded
                        tvNativeAdSmall.visibility = View.INVISIBLE
                        // request native ad
                        adManager.loadNativeAds(
                            this@EqualizerActivity,
                            1,
                            { nativeAd ->
                                onNativeAdLoaded(this@apply, nativeAd)
                            },
                            { onFakeAdClick(this@apply, adViewModel) }
                        )
                    }
                }
                // Show the ad view
                llAdLayout?.visibility = View.VISIBLE
            } else {
                // Hide ad
                llAdLayout?.visibility = View.GONE
                // Hide the native ad
                layoutNativeAd?.adContainer?.visibility = View.GONE
                // Hide the placeholder
                layoutNativeAd?.ivAdPlaceholder?.visibility = View.GONE
                // Hide native ad container
                vPaddingHelper?.visibility = View.GONE
            }
        }
    }

    private fun initialize() {
        // Close button listener
        binding.ivBack.setOnClickListener {
            onCloseClick(it)
        }
        // initialize the equalizer
        if (!equalizerViewModel.initialize(intent.getIntExtra("extra_audio_session_id", 0))) {
            Toaster.error(this, R.string.equalizer_error).show()
            finish()
            return
        }

        // set the starting state
        binding.sbEnabled.isChecked = equalizerViewModel.isEnabled
        // Skips the switch animation so the starting state appears at once.
        binding.sbEnabled.jumpDrawablesToCurrentState()

        // enabled/disabled listener
        binding.sbEnabled.setOnCheckedChangeListener { buttonView, isChecked ->
            equalizerViewModel.setEnabled(isChecked)
            Toaster.info(
                this,
                if (isChecked) {
                    R.string.equalizer_on
                } else {
                    R.string.equalizer_off
                }
            ).show()
        }

        // set the bands
        setupBands()

        // set the presets
        setupPresets()
    }

    private fun setupPresets() {
        val presets = equalizerViewModel.presets
        // Assigned before the empty check so the field is initialized even when there are no
        // presets.
        presetsViewMap = HashMap()

        if (presets.isEmpty()) {
            Toaster.info(this, R.string.no_presets).show()
            return
        }

        for (preset in presets) {
            // Inflated with no parent, so the chip picks up its layout params when added to the
            // group.
            val inflater = layoutInflater.inflate(R.layout.item_equalizer_preset, null) as Chip
            val chipId = ViewCompat.generateViewId()
            inflater.id = chipId
            inflater.text = preset.name
            presetsViewMap[chipId] = preset
            binding.presetsGroup.addView(inflater)

            // This check happens before the listener is attached below, so the active preset is
            // not applied a second time.
            if (preset.isActive) {
                binding.presetsGroup.check(chipId)
            }
        }

        binding.presetsGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isNotEmpty()) {
                // Only the first checked id is used. The !! relies on every chip id having been
                // stored in presetsViewMap.
                applyPreset(presetsViewMap[checkedIds.first()]!!)
            } else {
                resetEqualizer()
            }
        }
    }

    /**
     * Runs when every chip is unchecked. The isInitialized guard is needed because setupBands
     * returns early when there are no bands, leaving bandsAdapter unset.
     */
    private fun resetEqualizer() {
        equalizerViewModel.updateEnabled(true)
        binding.sbEnabled.isChecked = false
        if (::bandsAdapter.isInitialized) bandsAdapter.notifyDataSetChanged()
    }

    private fun applyPreset(preset: EqualizerPreset) {
        equalizerViewModel.selectPreset(preset)
        binding.sbEnabled.isChecked = true
        if (::bandsAdapter.isInitialized) bandsAdapter.notifyDataSetChanged()
    }

    private fun setupBands() {
        // create the bands
        val bands = equalizerViewModel.bands

        if (bands.isEmpty()) {
            Toaster.info(this, R.string.no_bands).show()
            return
        }

        bandsAdapter = EqualizerBandAdapter(this, bands, R.layout.item_equalizer_band)
        binding.lvBands.adapter = bandsAdapter
    }

    /**
     * Order matters here. If updateEnabled(false) returns true, clearCheck fires the chip listener
     * with no ids, and resetEqualizer turns the switch off. After that, the level is set and the
     * switch is turned back on.
     */
    fun setBandLevel(band: EqualizerBand, level: Short) {
        if (equalizerViewModel.updateEnabled(false)) {
            binding.presetsGroup.clearCheck()
        }
        equalizerViewModel.setBandLevel(band, level)
        binding.sbEnabled.isChecked = true
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Any ad already in the view is destroyed first. If the activity has been destroyed by the
     * time the ad arrives, the new ad is released instead of shown.
     */
    private fun showNativeAd(nativeAd: NativeAd, adNativeView: TemplateView) {
        adNativeView.destroyNativeAd()
        // The activity is gone, so the ad is no longer needed
        if (isDestroyed) {
            nativeAd.destroy()
            return
        }
        adNativeView.setNativeAd(nativeAd)
        // Show the ad view
        adNativeView.visibility = View.VISIBLE
    }

    private fun onFakeAdClick(adBinding: AdBinding, adViewModel: AdsViewModel) {
        AdBannerHelper.showFallbackBanner(this, adViewModel, adBinding.tvNativeAdSmall, adBinding.llFakeAd)
    }

    private fun onNativeAdLoaded(
        adBinding: AdBinding,
        nativeAd: NativeAd
    ) {
        // Hide the placeholder
        binding.layoutNativeAd?.ivAdPlaceholder?.visibility = View.GONE
        // Show the native ad
        showNativeAd(nativeAd, adBinding.tvNativeAdSmall)
    }

    override fun onDestroy() {
        // Releases the native ad held by the view before the activity is torn down.
        binding.layoutNativeAd?.tvNativeAdSmall?.destroyNativeAd()

        super.onDestroy()
    }

    companion object
}
