/*
 * Rings a scheduled alarm when its broadcast arrives. It looks up the alarm by id, reschedules it
 * if it repeats, then starts either MusicService's alarm playback or a plain tone, and finally
 * posts the notification and opens AlarmActivity.
 */
package com.cylerex.skradio.services

import ads.AppUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.radio.Alarm
import com.cylerex.skradio.activities.AlarmActivity

/**
 * An alarm's time has come (AppUtils.scheduleAlarmAt, extra id_schedule): its station plays, or
 * the device's alarm tone when it plays no radio, and the alarm screen opens with its notification.
 */
class AlarmStartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, and an id with no alarm ends here with nothing played.
        val alarm = Alarm.byId(intent.getIntExtra("id_schedule", -1)) ?: return
        // A disabled alarm neither rings nor is set again.
        if (!alarm.isEnabled) return
        // Set for its next day at once, a repeating alarm rings then whether or not this one is turned off.
        if (alarm.isRepeating) AppUtils.scheduleAlarmAt(alarm.nextTimeMillis(), alarm.id)
        // With isOptionEnabled the volume sent is -1, which leaves the current volume as it is.
        val volume = if (alarm.isOptionEnabled) -1 else alarm.volume
        if (alarm.isRadioEnabled) {
            // An alarm without a station sends id 0, so the service plays the station it already
            // has.
            context.startService(Intent(context, MusicService::class.java).setAction(MusicService.ACTION_PLAY_ALARM)
                .putExtra("id_radio", alarm.radio?.id ?: 0)
                .putExtra("volume", volume))
        } else {
            AlarmActionsReceiver.playTone(context, volume)
        }
        // One intent both opens the screen and backs the notification; NEW_TASK lets a receiver
        // start an activity.
        val screen = Intent(context, AlarmActivity::class.java).putExtra("id_schedule", alarm.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AlarmActionsReceiver.notify(context, alarm, screen)
        context.startActivity(screen)
    }
}
