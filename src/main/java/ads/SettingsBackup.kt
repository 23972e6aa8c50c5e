/*
 * Turns the user's preferences and their own and favourite stations into a key-value map, and
 * writes such a map back. collectSettings reads PrefsStore, stored settings and the station lists
 * on RadioStation.companion, and stores numeric settings as Int. applySettings expects numbers as
 * Double instead, so its input must come through a conversion that turns numbers into Double; any
 * other number type makes a cast throw ClassCastException. Keys that are missing or unknown are
 * ignored, so a partial map only changes what it names.
 */
package ads

import android.content.Context
import app.radio.RadioStation
import app.radio.InAppPurchaseCheck as Setting
import com.cylerex.skradio.MyApplication

object SettingsBackup {
    fun collectSettings(ctx: Context): MutableMap<String, Any> {
        // The stored setting values are converted to Int, so a value that is not a number makes
        // toInt throw before any radios are read.
        val settings = mutableMapOf<String, Any>(
            "quality"              to PrefsStore.instance.isHqSet(ctx),
            "timerMinutes"         to PrefsStore.instance.getLastTimerMinutes(ctx),
            "themeId"              to Setting("key_theme_id").value.toInt(),
            "autoplay"             to Setting("key_is_autoplay_enabled").value.toInt(),
            "wifiOnly"             to Setting("key_is_wifi_only_enabled").value.toInt(),
            "audioFocusAction"     to Setting("key_audio_focus_action").value.toInt(),
            "bufferSize"           to Setting("key_buffer_size").value.toInt(),
            "widgetTransparency"   to Setting("key_widget_transparency").value.toInt(),
            "timerVolumeDecreasing" to Setting("key_is_timer_volume_decreasing").value.toInt(),
        )

        // ownRadios
        val ownRadios = RadioStation.companion.ownStations.filterIsInstance<RadioStation>().map { mapOf("name" to it.name!!, "url" to it.urlHq!!) }
        // The ownRadios list is added only when nonempty, so a missing key means no own stations;
        // a station with a null name or HQ url makes !! throw.
        if (ownRadios.isNotEmpty()) settings["ownRadios"] = ownRadios

        // favouriteRadios (names)
        val favourites = RadioStation.companion.favourites.filterIsInstance<RadioStation>().map { it.name!! }
        // Favourites are saved by name only, so after a restore they are matched by name against
        // whatever stations then exist.
        if (favourites.isNotEmpty()) settings["favouriteRadios"] = favourites

        return settings
    }

    fun applySettings(ctx: Context, items: Map<String, Any?>) {
        // Processing follows map order, and an exception on one key stops the keys after it,
        // leaving earlier keys already saved.
        if (items.isEmpty()) return

        for ((key, value) in items) {
            // Flags are saved as "1" only for the value 1 and "0" for anything else; other numeric
            // settings are truncated to Int and saved as text.
            when (key) {
                "quality"               -> { value as Boolean; PrefsStore.instance.setHqSet(ctx, value) }
                "timerMinutes"          -> { value as Double;  PrefsStore.instance.setLastTimerMinutes(ctx, value.toInt()) }
                "themeId"               -> { value as Double;  ThemeManager.setThemeId(value.toInt()) }
                "autoplay"              -> { value as Double;  Setting("key_is_autoplay_enabled", if (value.toInt() == 1) "1" else "0").save() }
                "wifiOnly"              -> { value as Double;  Setting("key_is_wifi_only_enabled", if (value.toInt() == 1) "1" else "0").save() }
                "audioFocusAction"      -> { value as Double;  Setting("key_audio_focus_action", value.toInt().toString()).save() }
                "bufferSize"            -> { value as Double;  Setting("key_buffer_size", value.toInt().toString()).save() }
                "widgetTransparency"    -> { value as Double;  Setting("key_widget_transparency", value.toInt().toString()).save() }
                "timerVolumeDecreasing" -> { value as Double;  Setting("key_is_timer_volume_decreasing", if (value.toInt() == 1) "1" else "0").save() }
                "ownRadios" -> {
                    val existing = RadioStation.companion.ownStations.filterIsInstance<RadioStation>()
                    for (entry in value as ArrayList<*>) {
                        val map = entry as Map<*, *>
                        // Own stations are matched by name; a match gets the single saved url as
                        // both its HQ and LQ url.
                        val existing2 = existing.firstOrNull { it.name == map["name"] }
                        if (existing2 != null) {
                            existing2.urlHq = map["url"] as String?
                            existing2.urlLq = map["url"] as String?
                            MyApplication.repository.update(existing2)
                        } else {
                            // An unmatched entry becomes a new station built from the name, the
                            // url twice, an empty string and true.
                            MyApplication.repository.insert(
                                RadioStation(
                                    map["name"] as String?, map["url"] as String?,
                                    map["url"] as String?, "", true
                                )
                            )
                        }
                    }
                }
                "favouriteRadios" -> {
                    val allRadios = RadioStation.companion.allStations.filterIsInstance<RadioStation>()
                    for (name in value as ArrayList<*>) {
                        // Each name marks the first non-favourite station with that name as a
                        // favourite; names already favourited or not found change nothing.
                        allRadios.firstOrNull { !it.isFavourite && it.name == name }?.setFavourite(true)
                    }
                }
            }
        }
    }
}
