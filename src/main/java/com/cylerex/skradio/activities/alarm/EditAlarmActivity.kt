/*
 * Reuses the add form; only loadAlarm differs, reading the id extra with -1 as its default.
 */
package com.cylerex.skradio.activities.alarm

/** The form for a stored alarm, the one whose id comes in [EXTRA_ALARM_ID]. */
class EditAlarmActivity : AddAlarmActivity() {
    override fun loadAlarm() = alarmViewModel.loadAlarm(intent.getIntExtra(EXTRA_ALARM_ID, -1))

    companion object {
        const val EXTRA_ALARM_ID = "id_alarm"
    }
}
