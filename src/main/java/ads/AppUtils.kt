/*
 * Stateless helpers shared across the app: connectivity and SDK checks, weekday and next-trigger
 * time math for schedules, station lookups and name normalization, a feedback email chooser, and
 * alarm scheduling through AlarmManager. The schedule functions work as a chain:
 * nextDailyTimeMillis or nextWeeklyTimeMillis yields a trigger time, scheduleAlarmAt registers a
 * broadcast to AlarmStartReceiver keyed by the schedule id, and cancelAlarm removes it using the
 * same id. The day helpers share one convention, app day indices 0=Mon..6=Sun, which toCalendarDay
 * and getShortWeekdayName map onto Calendar.DAY_OF_WEEK. describeDays and the alarm functions read
 * MyApplication.context rather than taking a Context argument.
 */
package ads

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.MyApplication
import com.cylerex.skradio.services.AlarmStartReceiver
import com.google.android.gms.common.GoogleApiAvailability
import java.text.Collator
import java.text.DateFormatSymbols
import java.text.Normalizer
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object AppUtils {
    /** The object as its Java callers name it. */
    @JvmField
    val instance: AppUtils = this

    fun getStoreName(context: Context): String {
        return context.getString(R.string.store_name)
    }

    fun getFreeLocationLabel(context: Context): String {
        return context.getString(R.string.store_free_location)
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return ni != null && ni.isConnected
    }

    fun isSdkAtLeast(apiLevel: Int): Boolean {
        return Build.VERSION.SDK_INT >= apiLevel
    }

    fun isSdkBelow(apiLevel: Int): Boolean {
        return Build.VERSION.SDK_INT < apiLevel
    }

    /**
     * From API 31 on this returns false without asking TelephonyManager; below that, any state
     * other than idle (ringing or off-hook) counts as in a call.
     */
    fun isPhoneInCall(context: Context): Boolean {
        if (isSdkAtLeast(31)) return false
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.callState != TelephonyManager.CALL_STATE_IDLE
    }

    /** Whether the app has a screen open besides [context]'s own, e.g. the alarm screen asking about the rest of the app. */
    fun isAppRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Tasks with no activities are skipped, and so is a task whose base activity is the
        // caller's own class, so the caller's own screen never counts.
        return manager.appTasks.any { it.taskInfo.numActivities > 0 && it.taskInfo.baseActivity?.className != context.javaClass.name }
    }

    fun isPlayServicesAvailable(ctx: Context): Boolean {
        // 0 is ConnectionResult.SUCCESS, so any other status, including one that only needs an
        // update, yields false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx) == 0
    }

    /** Check if reference date is within the last [hours] hours. Returns false if date is null. */
    fun isAfterHoursAgo(date: Date?, hours: Int): Boolean {
        if (date == null) return false
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Subtracting the hours gives the cutoff, e.g. hours = 3 at 14:00 gives 11:00; a date at
        // exactly 11:00 is not after it, so the result is false.
        calendar.add(Calendar.HOUR_OF_DAY, hours * -1)
        return date.after(calendar.time)
    }

    fun getShortWeekdayName(calendarDay: Int): String {
        val symbols = DateFormatSymbols()
        // The argument is an app day index, mapped as in toCalendarDay because shortWeekdays is
        // keyed by Calendar.DAY_OF_WEEK; only the first letter is kept, uppercased, e.g. 0 → index
        // 2 → "Mon" → "M" in an English locale.
        return symbols.shortWeekdays[(calendarDay + 1) % 7 + 1].first().toString().uppercase(Locale.ROOT)
    }

    /** Convert app day index (0=Mon..6=Sun) to a Calendar.DAY_OF_WEEK value. */
    fun toCalendarDay(appDayIndex: Int): Int {
        // Examples: 0 (Mon) → 2 = MONDAY, 5 (Sat) → 7 = SATURDAY, 6 (Sun) → 7 % 7 + 1 = 1 = SUNDAY.
        return (appDayIndex + 1) % 7 + 1
    }

    fun nextDailyTimeMillis(hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val target = now.clone() as Calendar
        target.set(Calendar.HOUR_OF_DAY, hour)
        target.set(Calendar.MINUTE, minute)
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        // A time equal to or before now rolls to tomorrow: at 10:30, 9:00 gives 09:00 the next
        // day, while 11:00 gives 11:00 today.
        if (target <= now) target.add(Calendar.DAY_OF_MONTH, 1)
        return target.timeInMillis
    }

    fun nextWeeklyTimeMillis(appDayIndex: Int, hour: Int, minute: Int): Long {
        val now = Calendar.getInstance()
        val target = now.clone() as Calendar
        // Setting DAY_OF_WEEK moves within the current calendar week, so the result can fall
        // before today and needs the check below.
        target.set(Calendar.DAY_OF_WEEK, toCalendarDay(appDayIndex))
        target.set(Calendar.HOUR_OF_DAY, hour)
        target.set(Calendar.MINUTE, minute)
        target.set(Calendar.SECOND, 0)
        target.set(Calendar.MILLISECOND, 0)
        // Any result not after now moves a week on, e.g. asking for Monday 08:00 on Monday at
        // 09:00 gives the next Monday at 08:00.
        if (target <= now) target.add(Calendar.DAY_OF_MONTH, 7)
        return target.timeInMillis
    }

    /**
     * Entries are app day indices; the weekend and working-day checks test only size and
     * membership, so they assume the indices are distinct.
     */
    fun describeDays(days: Array<Int>?): String {
        val ctx = MyApplication.context
        if (days.isNullOrEmpty()) return ctx.getString(R.string.never)
        if (days.size == 7) return ctx.getString(R.string.daily)

        val sorted = days.toMutableList()
        if (isWeekend(sorted)) return ctx.getString(R.string.weekend)
        if (isWorkingDaysOnly(sorted)) return ctx.getString(R.string.working_days)

        // Any other set lists each day's initial in ascending index order with joinToString's
        // default ", " separator, e.g. [2, 0] → "M, W" in English.
        return sorted.sorted().joinToString { getShortWeekdayName(it) }
    }

    fun logoUrl(radio: RadioStation): String {
        return "https://base.radioapp.example/storage/images/radio-logos/${radio.uuid}.png"
    }

    fun containsFuzzy(source: String, target: String, strength: Int): Boolean {
        // Every window of the target's length is compared with a Collator at the given strength,
        // so at PRIMARY strength "zurich" is found in "Radio Zürich"; an empty target matches at
        // index 0.
        if (target.length > source.length) return false
        val collator = Collator.getInstance().apply {
            this.strength = strength
        }
        val end = source.length - target.length + 1
        for (i in 0 until end) {
            val substring = source.substring(i, i + target.length)
            if (collator.compare(substring, target) == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the first station with the id, or null when none has it.
     */
    fun findRadioById(id: Int, radios: List<RadioStation>): RadioStation? {
        for (radio in radios) {
            if (radio.id == id) return radio
        }
        return null
    }

    /**
     * Stations match by name, not by id or identity; the first hit wins and -1 means none.
     */
    fun indexOfRadio(radios: List<RadioStation>, radio: RadioStation): Int {
        for (i in radios.indices) {
            if (radios[i].name == radio.name) return i
        }
        return -1
    }

    fun formatDuration(ms: Long): String {
        // Hours wrap at 24 and appear only when nonzero, e.g. 3,725,000 ms → "01:02:05" and 65,000
        // ms → "01:05".
        return (if ((ms / 3600000 % 24).toInt() > 0) String.format("%02d", (ms / 3600000 % 24).toInt()) + ":" else "") +
               String.format("%02d", (ms / 60000 % 60).toInt()) + ":" +
               String.format("%02d", (ms / 1000).toInt() % 60)
    }

    /**
     * Normalizuje nazwę radia:
     * usuwa akcenty, białe znaki, myślniki i znaki interpunkcyjne.
     */
    fun normalizeName(name: String?): String {
        // NFD splits accented letters into base letter plus combining marks, which are then
        // dropped with whitespace and the listed punctuation, e.g. "Café-Radio 1" → "CafeRadio1";
        // a null name makes Normalizer throw NullPointerException.
        return Normalizer
            .normalize(name, Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .replace("[\\s\\-.,()!':]".toRegex(), "")
    }

    fun toSimpleHost(url: String?): String {
        if (url == null || url.isEmpty()) {
            return ""
        }
        return Pattern.compile("^(?:https?://)?(?:www\\.)?([^?]+)")
            .matcher(url)
            .let { matcher ->
                if (matcher.find()) {
                    matcher.group(1).replace("[\\s\\-.,()!':]".toRegex(), "")
                } else {
                    // Reached only when the url starts with '?', since otherwise the capture
                    // matches at least one character.
                    url
                }
            }
    }

    fun sendFeedbackEmail(context: Context, subject: String, body: String, chooserTitle: String?) {
        shareByEmail(context, subject, body, chooserTitle, context.getString(R.string.developer_email))
    }

    private fun shareByEmail(context: Context, subject: String, body: String, chooserTitle: String?, to: String) {
        val intent = buildFeedbackEmailIntent(subject, body, to)
        // When no app can handle the intent, no chooser is shown and no error is raised.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        }
    }

    private fun buildFeedbackEmailIntent(subject: String, body: String, to: String): Intent {
        return Intent(Intent.ACTION_SENDTO).apply {
            type = "message/rfc822"
            // Intent.setData clears any type set before it, so after this line the intent carries
            // only the mailto data.
            data = Uri.Builder().scheme("mailto").build()
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
    }

    fun scheduleAlarmAt(triggerAtMillis: Long, scheduleId: Int): Unit {
        val ctx = MyApplication.context
        val intent = Intent(ctx, AlarmStartReceiver::class.java).apply {
            putExtra("id_schedule", scheduleId)
        }
        // The schedule id is the request code, so each schedule gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the new extras when the same id is rescheduled.
        val pi = PendingIntent.getBroadcast(ctx, scheduleId, intent, pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))!!
        scheduleAlarm(triggerAtMillis, pi)
    }

    fun pendingFlags(base: Int): Int {
        // From API 23 on, FLAG_IMMUTABLE is added to the given flags; below that they pass
        // unchanged.
        return if (isSdkAtLeast(Build.VERSION_CODES.M)) base or PendingIntent.FLAG_IMMUTABLE else base
    }

    fun cancelAlarm(scheduleId: Int) {
        val ctx = MyApplication.context
        val manager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(ctx, AlarmStartReceiver::class.java)
        // PendingIntent matching ignores extras, so this intent without "id_schedule" still finds
        // the one built in scheduleAlarmAt, given the same request code and receiver.
        val pi = PendingIntent.getBroadcast(ctx, scheduleId, intent, pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))
        manager.cancel(pi)
    }

    private fun scheduleAlarm(timeInMillis: Long, intent: PendingIntent) {
        // A SecurityException from any call below is swallowed, so the caller gets no sign of
        // failure, and an alarm set before the throw stays in place.
        try {
            val ctx = MyApplication.context
            val manager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Exact alarms are used below API 31 or when permitted; otherwise an inexact alarm
            // that may still fire in idle mode is set.
            if (isSdkBelow(Build.VERSION_CODES.S) || manager.canScheduleExactAlarms()) {
                if (isSdkAtLeast(Build.VERSION_CODES.M)) {
                    manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, intent)
                } else {
                    manager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, intent)
                }
            } else {
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, intent)
            }
            // setAlarmClock with the same PendingIntent replaces the alarm set just above and also
            // exposes it to the system as the next alarm clock.
            showAlarmClock(manager, timeInMillis, intent)
        } catch (e: SecurityException) {
        }
    }

    private fun showAlarmClock(manager: AlarmManager, timeInMillis: Long, intent: PendingIntent) {
        manager.setAlarmClock(AlarmManager.AlarmClockInfo(timeInMillis, intent), intent)
    }

    fun hasSelectableRadio(radios: List<RadioStation>): Boolean {
        // True when at least one station is not a favourite; false for an empty list.
        return radios.any { it.isSelectable() }
    }

    private fun RadioStation.isSelectable(): Boolean {
        return !isFavourite
    }

    private fun isWeekend(selected: List<Int>): Boolean {
        // In app indices 5 and 6 are Saturday and Sunday.
        return selected.size == 2 && selected.contains(5) && selected.contains(6)
    }

    private fun isWorkingDaysOnly(selected: List<Int>): Boolean {
        return selected.size == 5 && !selected.contains(5) && !selected.contains(6)
    }

    /** Current time with seconds cleared, moved forward by [minutes] minutes. */
    fun calendarAfterMinutes(minutes: Int): Calendar {
        // Negative minutes move the time backward.
        val newCal = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, minutes)
        }
        return newCal
    }
}
