/*
 * Keeps one alarm as a row of the alarms table and drives its system scheduling: enable and
 * disable store the row, then schedule or cancel under its id; postpone and turnOff handle a ring;
 * the companion reads rows back into alarms. The next ring is the earliest weekly time among the
 * chosen days, or the next daily time when none are chosen.
 */
package app.radio

import ads.AppUtils
import android.content.ContentValues
import android.content.Context
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import java.util.Locale

/**
 * An alarm: wakes at [hour]:[minute] on the chosen [days] (app day indexes, 0 = Monday; none =
 * once), playing [radio] at [volume] percent, postponed by [postponeMinutes] on request. Stored in
 * the alarms table; an enabled alarm is scheduled with the AlarmManager under its id.
 */
class Alarm : DbRecord() {
    var name: String = ""
    var hour = 7
    var minute = 0
    /**
     * Null and empty both mean a one-time alarm; an empty array is stored as an empty string and
     * read back as null.
     */
    var days: Array<Int>? = null
    var volume = 50
    var radio: RadioStation? = null
    var postponeMinutes = 10
    var isEnabled = false
    var isOptionEnabled = false
    var isRadioEnabled = true

    val isRepeating: Boolean
        get() = !days.isNullOrEmpty()

    /**
     * Locale.ROOT keeps Western digits whatever the device locale; 7 and 5 give "07:05".
     */
    val formattedTime: String
        get() = String.format(Locale.ROOT, "%02d:%02d", hour, minute)

    val formattedDays: String
        get() = AppUtils.describeDays(days)

    /** The next time this alarm rings, from now. */
    fun nextTimeMillis(): Long =
        days?.takeIf { it.isNotEmpty() }?.minOf { AppUtils.nextWeeklyTimeMillis(it, hour, minute) }
            ?: AppUtils.nextDailyTimeMillis(hour, minute)

    fun enable() {
        isEnabled = true
        save()
        AppUtils.scheduleAlarmAt(nextTimeMillis(), id)
    }

    fun disable() {
        isEnabled = false
        save()
        AppUtils.cancelAlarm(id)
    }

    /** Rings again [postponeMinutes] from now. */
    fun postpone() {
        // Only schedules; isEnabled and the stored row stay as they are.
        AppUtils.scheduleAlarmAt(AppUtils.calendarAfterMinutes(postponeMinutes).timeInMillis, id)
    }

    /** After ringing: a repeating alarm waits for its next day, a one-time alarm is done. */
    fun turnOff() {
        // An enabled repeating alarm goes through enable and is rescheduled for its next day; any
        // other, including a repeating one already disabled, is stored disabled and cancelled.
        if (isRepeating && isEnabled) enable() else disable()
    }

    fun save() {
        // Id 0 means the row has not been inserted yet.
        if (id == 0) MyApplication.repository.insert(this) else MyApplication.repository.update(this)
    }

    fun delete() {
        // Cancelled first, under the id the alarm still has, then the row goes.
        AppUtils.cancelAlarm(id)
        MyApplication.repository.delete(this)
    }

    /** "Alarm in …" while enabled. */
    fun timeLeftMessage(context: Context): String? =
        if (isEnabled) context.getString(R.string.alarm_time_left, timeLeft(nextTimeMillis())) else null

    override fun getIdColumn(): String = "id_alarm"

    override fun getTableName(): String = "alarms"

    override fun toContentValues(): ContentValues = ContentValues().apply {
        put("name", name)
        put("hour", hour)
        put("minute", minute)
        put("days", days?.joinToString(","))
        put("volume", volume)
        put("id_radio_source", radio?.id ?: 0)
        put("postpone_minutes", postponeMinutes)
        put("is_enabled", if (isEnabled) 1 else 0)
        put("is_option_enabled", if (isOptionEnabled) 1 else 0)
        put("is_radio_enabled", if (isRadioEnabled) 1 else 0)
    }

    /**
     * Equality and hash go by id alone, so two unsaved alarms, both id 0, are equal whatever their
     * fields.
     */
    override fun equals(other: Any?): Boolean = other is Alarm && other.id == id

    override fun hashCode(): Int = id

    companion object {
        /**
         * Sorted by time of day, earliest first.
         */
        fun all(): List<Alarm> = MyApplication.repository.query("alarms", null, null, "hour, minute").map { fromRow(it) }

        fun byId(id: Int): Alarm? =
            MyApplication.repository.query("alarms", "id_alarm = ?", arrayOf(id.toString()), null).firstOrNull()?.let { fromRow(it) }

        /** Time left until the nearest enabled alarm, "" when none is enabled. */
        fun daysToNextAlarm(): String =
            all().filter { it.isEnabled }.minOfOrNull { it.nextTimeMillis() }?.let { timeLeft(it) } ?: ""

        /** "2d 07:30" or "07:30": days, hours and minutes from now until [at]. */
        fun timeLeft(at: Long): String {
            // Rounded up to whole minutes and never below zero: 90,001 ms ahead gives (90,001 +
            // 59,999) / 60,000 = 2 minutes, "00:02"; 3,330 minutes ahead gives 2 days, 55 % 24 = 7
            // hours and 30 minutes, "2d 07:30".
            val minutes = Math.max(0L, (at - System.currentTimeMillis() + 59_999) / 60_000)
            val days = minutes / (24 * 60)
            val time = String.format(Locale.ROOT, "%02d:%02d", minutes / 60 % 24, minutes % 60)
            return if (days > 0) "${days}d $time" else time
        }

        private fun fromRow(row: HashMap<*, *>): Alarm = Alarm().apply {
            id = (row["id_alarm"] as String).toInt()
            name = row["name"] as String? ?: ""
            hour = (row["hour"] as String).toInt()
            minute = (row["minute"] as String).toInt()
            // Empty or null text gives null days; "1,3,5" gives [1, 3, 5].
            days = (row["days"] as String?)?.takeIf { it.isNotEmpty() }?.split(",")?.map { it.toInt() }?.toTypedArray()
            volume = (row["volume"] as String).toInt()
            // 0 means no station; an id not found among allStations also gives null.
            radio = (row["id_radio_source"] as String).toInt().takeIf { it != 0 }?.let { stationId ->
                RadioStation.companion.allStations.filterIsInstance<RadioStation>().firstOrNull { it.id == stationId }
            }
            postponeMinutes = (row["postpone_minutes"] as String).toInt()
            // Flags are stored as 1 or 0; anything but "1" reads as false.
            isEnabled = row["is_enabled"] == "1"
            isOptionEnabled = row["is_option_enabled"] == "1"
            isRadioEnabled = row["is_radio_enabled"] == "1"
        }
    }
}
