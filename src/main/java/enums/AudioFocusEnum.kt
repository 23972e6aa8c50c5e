/*
 * Maps the audio-focus action to and from its stored option index; an index out of range reads
 * back as PAUSE.
 */
package enums

/** What the player does when another app takes the audio focus, in the settings' option order. */
enum class AudioFocusEnum {
    PAUSE, STOP, NOTHING;

    companion object {
        fun toIndex(action: AudioFocusEnum): Int = action.ordinal

        fun fromIndex(index: Int): AudioFocusEnum = entries.getOrElse(index) { PAUSE }
    }
}
