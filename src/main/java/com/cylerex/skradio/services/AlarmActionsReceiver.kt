/*
 * Handles the two notification actions and owns the parts of a ringing alarm that outlive one
 * call. notify posts an ongoing notification whose content and full-screen intents open the given
 * screen and whose two buttons broadcast back here with the alarm id. playTone starts the device's
 * alarm sound, and onAlarmShown records the screen. Every broadcast first stops the ringing, then
 * turns the alarm off or postpones it, and finally closes the recorded screen if it is still
 * reachable. The companion state is static and shared by every caller in the process.
 */
package com.cylerex.skradio.services

import ads.AppUtils
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.radio.Alarm
import com.cylerex.rsradio.R
import toast.Toaster
import java.lang.ref.WeakReference

/**
 * The Turn off and Postpone actions of a ringing alarm's notification. The companion holds what
 * rings: the notification, the alarm tone of an alarm that plays no radio, and the alarm screen
 * once it shows, which the actions close.
 */
class AlarmActionsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An id that matches no alarm, or the -1 default, gives null; the ringing still stops and,
        // for Turn off, the toast still shows.
        val alarm = Alarm.byId(intent.getIntExtra("id_schedule", -1))
        // Stopping comes before the action, so it happens for both actions and for any other
        // action too.
        stopRinging(context, alarm)
        when (intent.action) {
            ACTION_TURN_OFF -> {
                alarm?.turnOff()
                Toaster.message(context, context.getString(R.string.alarm_turned_off)).show()
            }
            ACTION_POSTPONE -> if (alarm != null) {
                alarm.postpone()
                // Read after postpone; a value of zero or less shows no toast. Example: 5 puts the
                // plural string for 5 minutes into the postponed message.
                val minutes = alarm.postponeMinutes
                if (minutes > 0) Toaster.message(context, context.getString(R.string.alarm_postponed_minutes,
                    context.resources.getQuantityString(R.plurals.minutes, minutes, minutes))).show()
            }
        }
        // Once the screen has been collected, get returns null and nothing is finished.
        shown?.get()?.finish()
    }

    companion object {
        const val ACTION_TURN_OFF = "com.cylerex.radio.ACTION.ALARM_TURN_OFF"
        const val ACTION_POSTPONE = "com.cylerex.radio.ACTION.ALARM_POSTPONE"
        private const val CHANNEL = "alarm"
        /**
         * One fixed id, so a new alarm's notification replaces the previous one and stopRinging
         * cancels whichever is showing.
         */
        private const val NOTIFICATION_ID = 2
        private var shown: WeakReference<Activity>? = null
        private var tone: Ringtone? = null

        /** The alarm screen shows; the notification's actions close it. */
        fun onAlarmShown(activity: Activity) {
            shown = WeakReference(activity)
        }

        /** The notification of the ringing [alarm]: it opens [screen], over the lock screen too. */
        fun notify(context: Context, alarm: Alarm, screen: Intent) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android 8.0. Creating an existing channel again leaves its
            // importance and sound as they were, so this can run on every notify. The channel's
            // own sound is off because the tone or the radio makes the sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.alarm_channel),
                    NotificationManager.IMPORTANCE_HIGH).apply { setSound(null, null) })
            }
            // The alarm id is the request code, so each alarm gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT gives an earlier one with the same id the new extras.
            val show = PendingIntent.getActivity(context, alarm.id, screen, AppUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))
            val notification = NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_alarm_on)
                .setContentTitle(alarm.name.ifEmpty { context.getString(R.string.alarm) })
                .setContentText(alarm.formattedTime)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentIntent(show)
                .setFullScreenIntent(show, true)
                .addAction(0, context.getString(R.string.alarm_turn_off), action(context, ACTION_TURN_OFF, alarm.id))
                .addAction(0, context.getString(R.string.alarm_postpone), action(context, ACTION_POSTPONE, alarm.id))
                .build()
            manager.notify(NOTIFICATION_ID, notification)
        }

        /**
         * Both actions of one alarm share the request code; their different intent actions keep
         * the two PendingIntents distinct.
         */
        private fun action(context: Context, action: String, alarmId: Int): PendingIntent =
            PendingIntent.getBroadcast(context, alarmId, Intent(context, AlarmActionsReceiver::class.java).setAction(action)
                .putExtra("id_schedule", alarmId), AppUtils.pendingFlags(PendingIntent.FLAG_UPDATE_CURRENT))

        /** The device's alarm tone, for an alarm that plays no radio: at [volume] percent, or as the device has it (-1). */
        fun playTone(context: Context, volume: Int) {
            // Any tone still playing is stopped first, so a second alarm never leaves two tones
            // playing.
            tone?.stop()
            // getRingtone can return null, which leaves tone null and nothing playing.
            tone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))?.apply {
                audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
                // Looping and volume need Android 9; below that the tone plays once at the
                // device's alarm volume.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    isLooping = true
                    // Example: volume 75 gives 0.75, while -1 skips the call and keeps the
                    // device's level.
                    if (volume >= 0) this.volume = volume / 100f
                }
                play()
            }
        }

        /** Ends the ringing of [alarm]: its radio (any radio for an unknown alarm), its tone and its notification. */
        fun stopRinging(context: Context, alarm: Alarm?) {
            tone?.stop()
            tone = null
            // An unknown alarm can't say whether it plays radio, so the music service is told to
            // stop anyway.
            if (alarm == null || alarm.isRadioEnabled) {
                context.startService(Intent(context, MusicService::class.java).setAction(MusicService.ACTION_STOP))
            }
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        }
    }
}
