/*
 * Wraps one android.media.audiofx.Equalizer that initialize opens on the player's session, and
 * mirrors every change into PrefsStore so that applyStored can replay it on any new Equalizer.
 * bands is built once per initialize, and selectPreset and setBandLevel keep its levels in step.
 * Until an initialize succeeds, presets is empty and the setters only store their values.
 */
package com.cylerex.skradio.viewModel

import ads.PrefsStore
import android.app.Application
import android.content.Context
import android.media.audiofx.Equalizer
import androidx.lifecycle.AndroidViewModel
import equalizer.EqualizerBand
import equalizer.EqualizerPreset

/**
 * The equalizer on the player's audio session. Its state (on/off, the preset, each band's level)
 * is stored in PrefsStore, so it is shown again and applied to every stream the player opens.
 */
class EqualizerViewModel(application: Application) : AndroidViewModel(application) {
    private val context: Context
        get() = getApplication()
    private var equalizer: Equalizer? = null

    val isEnabled: Boolean
        get() = PrefsStore.instance.isEqualizerEnabled(context)

    val presets: List<EqualizerPreset>
        get() {
            // Built afresh on each read from the open equalizer; the stored index marks which
            // preset is active.
            val eq = equalizer ?: return emptyList()
            val active = PrefsStore.instance.getEqualizerPreset(context)
            return (0 until eq.numberOfPresets).map { EqualizerPreset(it.toShort(), eq.getPresetName(it.toShort()), it.toShort() == active) }
        }

    var bands: List<EqualizerBand> = emptyList()
        private set

    /** Opens the equalizer on [audioSessionId]; false when that session has none. */
    fun initialize(audioSessionId: Int): Boolean {
        // Session 0 is not a player's session, so it is refused.
        if (audioSessionId == 0) return false
        // The Equalizer constructor throws a RuntimeException when the effect cannot be made, and
        // that is reported as false.
        val eq = try {
            Equalizer(0, audioSessionId)
        } catch (e: RuntimeException) {
            return false
        }
        // The old equalizer is released only after the new one exists, so a failed open keeps the
        // old one working.
        equalizer?.release()
        equalizer = eq
        // The stored state goes on before the bands are read, so each band starts at the level now
        // in effect.
        applyStored(context, eq)
        bands = (0 until eq.numberOfBands).map {
            val band = it.toShort()
            // Every band gets the same lowest and highest level, in millibels.
            EqualizerBand(band, eq.getCenterFreq(band), eq.bandLevelRange[0], eq.bandLevelRange[1], eq.getBandLevel(band))
        }
        return true
    }

    fun setEnabled(enabled: Boolean) {
        PrefsStore.instance.setEqualizerEnabled(context, enabled)
        equalizer?.enabled = enabled
    }

    fun selectPreset(preset: EqualizerPreset) {
        val eq = equalizer ?: return
        // A preset changes every band, so the new levels are read back and stored; the sliders and
        // a later applyStored then match the preset.
        eq.usePreset(preset.index)
        PrefsStore.instance.setEqualizerPreset(context, preset.index)
        bands.forEach {
            it.level = eq.getBandLevel(it.index)
            PrefsStore.instance.setEqualizerBandLevel(context, it.index, it.level)
        }
    }

    fun setBandLevel(band: EqualizerBand, level: Short) {
        equalizer?.setBandLevel(band.index, level)
        band.level = level
        PrefsStore.instance.setEqualizerBandLevel(context, band.index, level)
    }

    /**
     * Leaves the preset: a level set by hand ([reset] false) keeps the other levels; a reset also
     * flattens every band. Returns whether a preset was in use.
     */
    fun updateEnabled(reset: Boolean): Boolean {
        val hadPreset = PrefsStore.instance.getEqualizerPreset(context) >= 0
        PrefsStore.instance.setEqualizerPreset(context, NO_PRESET)
        // Each band is flattened through setBandLevel, so both the effect and the store get level
        // 0.
        if (reset) bands.forEach { setBandLevel(it, 0) }
        return hadPreset
    }

    override fun onCleared() {
        equalizer?.release()
    }

    companion object {
        private const val NO_PRESET: Short = -1

        /** Puts the stored state on [equalizer]: the preset if one was chosen, else each stored level. */
        fun applyStored(context: Context, equalizer: Equalizer) {
            val preset = PrefsStore.instance.getEqualizerPreset(context)
            // A stored index outside this equalizer's presets, such as NO_PRESET, falls back to
            // the stored band levels.
            if (preset in 0 until equalizer.numberOfPresets) {
                equalizer.usePreset(preset)
            } else {
                for (band in 0 until equalizer.numberOfBands) {
                    equalizer.setBandLevel(band.toShort(), PrefsStore.instance.getEqualizerBandLevel(context, band.toShort()))
                }
            }
            // On or off is set last, after the levels are in place.
            equalizer.enabled = PrefsStore.instance.isEqualizerEnabled(context)
        }
    }
}
