/*
 * Converts a stream's volume index to and from a 0..100 share of its AudioManager maximum,
 * rounding to the nearest value.
 */
package utils

import android.media.AudioManager
import kotlin.math.roundToInt

object PlayerSettings {
    /** The stream's volume as a share of its maximum, 0..100. */
    fun volumePercent(audioManager: AudioManager, volume: Int, stream: Int): Int {
        val max = audioManager.getStreamMaxVolume(stream)
        // With max 15, volume 7 gives 46.67, which rounds to 47; a max of 0 gives 0.
        return if (max <= 0) 0 else (volume * 100f / max).roundToInt()
    }

    /** The stream volume for a share of its maximum, 0..100. */
    fun volumeIndex(audioManager: AudioManager, percent: Int, stream: Int): Int =
        (audioManager.getStreamMaxVolume(stream) * percent / 100f).roundToInt()
}
