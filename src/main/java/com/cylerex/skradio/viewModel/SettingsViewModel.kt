/*
 * Wraps each setting as a getter and a setter over string values: flags are "1" or "0", numbers
 * are decimal text, and the audio focus choice is stored as its index through AudioFocusEnum.
 * Reads are lenient, so a missing or malformed value reads as false or 0.
 */
package com.cylerex.skradio.viewModel

import ads.PrefsStore
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.radio.InAppPurchaseCheck
import db.RadioRepository
import enums.AudioFocusEnum

/**
 * The settings screen's values: each read from and written to where the app keeps it (the
 * preferences table, and PrefsStore for the stream quality).
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    fun isWifiOnly(): Boolean = flag(KEY_WIFI_ONLY)

    fun setWifiOnly(enabled: Boolean) = setFlag(KEY_WIFI_ONLY, enabled)

    fun isAutoplay(): Boolean = flag(KEY_AUTOPLAY)

    fun setAutoplay(enabled: Boolean) = setFlag(KEY_AUTOPLAY, enabled)

    fun isMediaNotificationEnabled(): Boolean = flag(KEY_MEDIA_NOTIFICATION)

    fun setMediaNotificationEnabled(enabled: Boolean) = setFlag(KEY_MEDIA_NOTIFICATION, enabled)

    /** True for the high-quality streams. */
    fun getQuality(): Boolean = PrefsStore.instance.isHqSet(getApplication())

    fun setQuality(highQuality: Boolean) = PrefsStore.instance.setHqSet(getApplication(), highQuality)

    /** Milliseconds buffered before playing. */
    fun getBufferSize(): Int = number(KEY_BUFFER_SIZE)

    /**
     * NavigationViewModel reads this key once when it is made and keeps its own copy; its
     * setBufferSize writes the same key.
     */
    fun setBufferSize(milliseconds: Int) = InAppPurchaseCheck(KEY_BUFFER_SIZE, milliseconds.toString()).save()

    /** 0 (opaque) to 4 (transparent). */
    fun getWidgetTransparency(): Int = number(KEY_WIDGET_TRANSPARENCY)

    fun setWidgetTransparency(transparency: Int) = InAppPurchaseCheck(KEY_WIDGET_TRANSPARENCY, transparency.toString()).save()

    /**
     * A missing value reads as index 0, the same index the stored default holds.
     */
    fun getAudioFocus(): AudioFocusEnum = AudioFocusEnum.fromIndex(number(KEY_AUDIO_FOCUS))

    fun setAudioFocus(action: AudioFocusEnum) = InAppPurchaseCheck(KEY_AUDIO_FOCUS, AudioFocusEnum.toIndex(action).toString()).save()

    /** Every setting back to its default. */
    fun reset() {
        // Writes every pair from DEFAULT_SETTINGS, so the buffer size goes back to 5000; keys
        // missing from that table, such as the theme id, are left as they are.
        RadioRepository.DEFAULT_SETTINGS.forEach { (key, value) -> InAppPurchaseCheck(key, value).save() }
        // Quality is kept in PrefsStore rather than in that table, so it is reset apart, to high
        // quality.
        setQuality(true)
    }

    /**
     * Only the exact text "1" counts as on.
     */
    private fun flag(key: String): Boolean = InAppPurchaseCheck(key).value == "1"

    private fun setFlag(key: String, enabled: Boolean) = InAppPurchaseCheck(key, if (enabled) "1" else "0").save()

    private fun number(key: String): Int = InAppPurchaseCheck(key).value.toIntOrNull() ?: 0

    companion object {
        private const val KEY_WIFI_ONLY = "key_is_wifi_only_enabled"
        private const val KEY_AUTOPLAY = "key_is_autoplay_enabled"
        private const val KEY_MEDIA_NOTIFICATION = "key_is_media_notification_enabled"
        private const val KEY_BUFFER_SIZE = "key_buffer_size"
        private const val KEY_WIDGET_TRANSPARENCY = "key_widget_transparency"
        private const val KEY_AUDIO_FOCUS = "key_audio_focus_action"
    }
}
