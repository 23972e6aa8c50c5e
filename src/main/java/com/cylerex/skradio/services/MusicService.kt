/*
 * Plays radio stations as a MediaBrowserServiceCompat. Clients bind and send transport controls
 * and custom actions through the MediaSession, whose callback routes them to play, pause, stop,
 * skip and select, while start intents carry stop, sleep-timer and alarm commands. Every playback
 * change goes through setState, which publishes the session state, the companion playing flag, the
 * notification and the widgets in that order. A stream plays either locally, through a MediaPlayer
 * with an equalizer on its audio session, or on a cast device when a cast session exists;
 * releasePlayer runs before each new start, so one player lives at a time. Delayed starts, the
 * timer and its fade are posts on one main-thread handler.
 */
package com.cylerex.skradio.services

import ads.AppUtils
import ads.CastHelper
import ads.PrefsStore
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.Equalizer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import com.google.android.gms.cast.framework.SessionManager
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.radio.InAppPurchaseCheck
import app.radio.RadioStation
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.SplashActivity
import com.cylerex.skradio.ui.HomeWidgetProvider
import com.cylerex.skradio.viewModel.EqualizerViewModel
import enums.AudioFocusEnum
import utils.PlayerSettings

/**
 * The player: one station at a time from its stream URL through Android's MediaPlayer, behind a
 * MediaSession. The browse root's children are the stations the player steps through (the
 * favourites and the last station played).
 */
class MusicService : MediaBrowserServiceCompat() {
    private lateinit var session: MediaSessionCompat
    private lateinit var audioManager: AudioManager
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Null while nothing plays locally; each play replaces it, and the prepared listener compares
     * against it so that a superseded player never starts.
     */
    private var player: MediaPlayer? = null
    /**
     * Attached to the current player's audio session and released together with it.
     */
    private var equalizer: Equalizer? = null
    /**
     * The favourites, reloaded on a reorder or when a selected id is missing; skip and the browse
     * children both read this list.
     */
    private var stations: List<RadioStation> = emptyList()
    /**
     * Can be a station outside the list, built from a bare id by setCurrent.
     */
    private var current: RadioStation? = null
    /**
     * Changed only by the session's queue commands and republished whole each time; play and skip
     * do not read it.
     */
    private val queue = mutableListOf<MediaSessionCompat.QueueItem>()
    /**
     * Chooses urlHq or urlLq in play and is passed to every toMediaMetadata call.
     */
    private var highQuality = true
    /**
     * Milliseconds play waits after prepare before it starts; 0 starts at once.
     */
    private var bufferSize = 0
    /**
     * Mirror of the last state sent to the session, read by isPlaying.
     */
    private var state = PlaybackStateCompat.STATE_NONE
    /**
     * Built once and reused, so abandonFocus gives up the same request that was granted.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Set only by a transient focus loss that paused playback; regaining focus then resumes.
     */
    private var pausedByFocusLoss = false
    /** The cast sessions, once the cast framework is there (it needs Play services). */
    private var castSessions: SessionManager? = null
    /**
     * The fade runnables still posted, kept so cancelTimer can remove them.
     */
    private val fadeSteps = mutableListOf<Runnable>()

    override fun onCreate() {
        super.onCreate()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        highQuality = PrefsStore.instance.isHqSet(this)
        // A missing or unparsable buffer setting falls back to 0, which means no delay.
        bufferSize = InAppPurchaseCheck("key_buffer_size").value.toIntOrNull() ?: 0
        session = MediaSessionCompat(this, "MusicService").apply {
            setFlags(MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
            setCallback(sessionCallback)
            setSessionActivity(PendingIntent.getActivity(this@MusicService, 0, Intent(this@MusicService, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
        }
        // Browser clients connect through this token, so it is set here in onCreate.
        sessionToken = session.sessionToken
        CastHelper.instance.initCastContext(this) { castSessions = it.sessionManager }
        loadStations()
        // Resumes on the last played station if it is a favourite, else the first favourite; with
        // no favourites current stays null and play does nothing.
        current = stations.firstOrNull { it.id == PrefsStore.instance.lastRadioId } ?: stations.firstOrNull()
        publishMetadata()
        setState(PlaybackStateCompat.STATE_STOPPED)
        // Autoplay needs both the setting on and a network; otherwise the service stays stopped.
        if (InAppPurchaseCheck("key_is_autoplay_enabled").value == "1" && AppUtils.isNetworkConnected(this)) {
            autoplayStarted = true
            play()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_STOP -> stop()
            ACTION_TIMER -> scheduleTimer()
            // The alarm extras default to id 0, which keeps the current station, and volume -1,
            // which keeps the volume.
            ACTION_PLAY_ALARM -> playAlarm(intent.getIntExtra("id_radio", 0), intent.getIntExtra("volume", -1))
            else -> MediaButtonReceiver.handleIntent(session, intent)
        }
        // The system does not recreate the service after killing it, so a killed player stays
        // stopped.
        return START_NOT_STICKY
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(ROOT, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // Every parent id gets the same flat list of stations, each one playable.
        result.sendResult(stations.map {
            MediaBrowserCompat.MediaItem(it.toMediaMetadata(highQuality).description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.toMutableList())
    }

    override fun onDestroy() {
        // Pending delayed starts, fades and the timer end are dropped first, so none of them runs
        // against the released player or session.
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        abandonFocus()
        session.release()
        super.onDestroy()
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() = play()

        override fun onPause() = pause()

        override fun onStop() = stop()

        override fun onSkipToNext() = skip(1)

        override fun onSkipToPrevious() = skip(-1)

        override fun onCustomAction(action: String, extras: Bundle?) {
            when (action) {
                "select_radio" -> select(extras?.getInt("id_radio") ?: return)
                "reorder_radios" -> {
                    // A reorder in the UI reloads the favourites and makes browsers fetch the
                    // children again.
                    loadStations()
                    notifyChildrenChanged(ROOT)
                }
                "change_quality" -> {
                    // Without a quality extra the setting stays; a playing stream restarts on the
                    // other URL.
                    highQuality = extras?.getBoolean("quality") ?: highQuality
                    notifyChildrenChanged(ROOT)
                    publishMetadata()
                    if (isPlaying()) play()
                }
                "change_buffer_size" -> bufferSize = extras?.getInt("buffer_size") ?: bufferSize
            }
        }

        override fun onAddQueueItem(description: MediaDescriptionCompat) {
            // Ids are one past the largest in use, so the first item gets 0 and ids stay unique
            // after removals: with 0, 1, 2, removing 1 makes the next id 3.
            queue.add(MediaSessionCompat.QueueItem(description, (queue.maxOfOrNull { it.queueId } ?: -1) + 1))
            session.setQueue(queue.toList())
        }

        override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
            // Removes every item with that media id, duplicates included.
            queue.removeAll { it.description.mediaId == description.mediaId }
            session.setQueue(queue.toList())
        }
    }

    private fun loadStations() {
        // Keeps only the RadioStation entries of the favourites, in their order.
        stations = RadioStation.companion.favouriteStations.filterIsInstance<RadioStation>()
    }

    /**
     * Buffering counts as playing, so select and a quality change also restart a stream that is
     * still loading.
     */
    private fun isPlaying() = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING

    private fun select(id: Int) {
        // Selecting the current station again neither reloads nor restarts it.
        if (current?.id == id) return
        setCurrent(id)
        // A paused or stopped player only changes station; the stream switches at once only while
        // playing.
        if (isPlaying()) play()
    }

    private fun setCurrent(id: Int) {
        // Reloads the favourites once in case the id was added since; a station still not among
        // them is built from the id alone.
        if (stations.none { it.id == id }) loadStations()
        current = stations.firstOrNull { it.id == id } ?: RadioStation(id)
        publishMetadata()
    }

    private fun skip(step: Int) {
        if (stations.isEmpty()) return
        val index = stations.indexOfFirst { it.id == current?.id }
        // Wraps at both ends: with 3 stations, index 2 plus 1 gives 0 and index 0 minus 1 gives 2;
        // a current station missing from the list has index -1, so next goes to 0.
        current = stations[Math.floorMod(index + step, stations.size)]
        publishMetadata()
        // Skipping always starts playback, even from paused or stopped.
        play()
    }

    private fun play() {
        val station = current ?: return
        // With wifi-only on and no wifi, nothing starts and the error goes to the screen; the
        // state stays as it was.
        if (InAppPurchaseCheck("key_is_wifi_only_enabled").value == "1" && !AppUtils.isWifiConnected(this)) {
            sendError(getString(R.string.wifi_only_error))
            return
        }
        if (CastHelper.instance.hasCastSession(castSessions)) {
            // A cast session plays the stream on its device instead.
            releasePlayer()
            setState(PlaybackStateCompat.STATE_BUFFERING)
            // The result is compared with true, so a null result also counts as a failure.
            CastHelper.instance.loadMedia(castSessions, station.toMediaMetadata(highQuality)) { loaded ->
                if (loaded == true) setState(PlaybackStateCompat.STATE_PLAYING) else onStreamError(station)
            }
            return
        }
        // Local playback needs audio focus; if it is refused, play returns without changing state.
        if (!requestFocus()) return
        releasePlayer()
        pausedByFocusLoss = false
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        )
        mediaPlayer.setOnPreparedListener { prepared ->
            // What the player has fetched by then is the buffer the settings ask for.
            handler.postDelayed({
                // A pause, stop or newer play during the delay has cleared or replaced player, so
                // this one does not start.
                if (player === prepared) {
                    prepared.start()
                    setState(PlaybackStateCompat.STATE_PLAYING)
                }
            }, bufferSize.toLong())
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call a
        // completion listener.
        mediaPlayer.setOnErrorListener { _, _, _ ->
            onStreamError(station)
            true
        }
        try {
            mediaPlayer.setDataSource(if (highQuality) station.urlHq else station.urlLq)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            onStreamError(station)
            return
        }
        // If an equalizer can't be made, playback continues without one; a new one gets the stored
        // settings on every play.
        equalizer = try {
            Equalizer(0, mediaPlayer.audioSessionId).also { EqualizerViewModel.applyStored(this, it) }
        } catch (e: RuntimeException) {
            null
        }
        sendExtras(Bundle().apply { putInt(EXTRA_AUDIO_SESSION_ID, mediaPlayer.audioSessionId) })
        setState(PlaybackStateCompat.STATE_BUFFERING)
        // A plain start, with no action, keeps the service running after browser clients unbind,
        // until stop calls stopSelf.
        startService(Intent(this, MusicService::class.java))
    }

    /** An alarm rings: its station plays at its volume (percent of the music stream; -1 keeps the volume). */
    private fun playAlarm(radioId: Int, volume: Int) {
        if (volume >= 0) {
            // Sets the music stream without showing the volume UI (flags 0).
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PlayerSettings.volumeIndex(audioManager, volume, AudioManager.STREAM_MUSIC), 0)
        }
        // Id 0 keeps the current station.
        if (radioId != 0) setCurrent(radioId)
        play()
    }

    private fun onStreamError(station: RadioStation) {
        // Local and cast failures both end here in ERROR with a message naming the station; the
        // player is released so a retry starts fresh.
        releasePlayer()
        setState(PlaybackStateCompat.STATE_ERROR)
        sendError(getString(R.string.stream_error, station.name))
    }

    /** A live stream can't be paused in place: pausing lets go of the stream, play starts it anew. */
    private fun pause() {
        // Stops playback on a cast device too; audio focus and the sleep timer are kept, which
        // only stop releases.
        CastHelper.instance.stopPlayback(castSessions) { }
        releasePlayer()
        setState(PlaybackStateCompat.STATE_PAUSED)
    }

    private fun stop() {
        CastHelper.instance.stopPlayback(castSessions) { }
        releasePlayer()
        abandonFocus()
        cancelTimer()
        setState(PlaybackStateCompat.STATE_STOPPED)
        // Ends the started state; the service lives on while clients stay bound.
        stopSelf()
    }

    private fun releasePlayer() {
        // The equalizer goes before the player whose audio session it is attached to.
        equalizer?.release()
        equalizer = null
        player?.release()
        player = null
    }

    private fun publishMetadata() {
        val station = current ?: return
        // Artist falls back to the station's website when it has no description.
        session.setMetadata(
            MediaMetadataCompat.Builder(station.toMediaMetadata(highQuality))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, station.description ?: station.website)
                .build()
        )
    }

    private fun setState(newState: Int) {
        state = newState
        val actions = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        // Position 0 and speed 1, since a live stream has no position to seek.
        session.setPlaybackState(PlaybackStateCompat.Builder().setActions(actions).setState(newState, 0, 1f).build())
        // The session is active only while playing or buffering.
        session.isActive = isPlaying()
        // Set before the widgets are updated, because their onUpdate reads it.
        playing = isPlaying()
        showNotification()
        HomeWidgetProvider.updateAll(this)
    }

    /** The error reaches the screen once: the extras that follow carry none. */
    private fun sendError(message: String) {
        sendExtras(Bundle().apply { putString(EXTRA_TOAST_ERROR, message) })
        session.setExtras(Bundle())
    }

    private fun sendExtras(extras: Bundle) = session.setExtras(extras)

    /** While playing, and while paused, the player's notification: play or pause, and stop. */
    private fun showNotification() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val enabled = InAppPurchaseCheck("key_is_media_notification_enabled").value != "0"
        // When notifications are off, or when stopped or in error, the notification is removed and
        // the service leaves the foreground.
        if (!enabled || !(isPlaying() || state == PlaybackStateCompat.STATE_PAUSED)) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            manager.cancel(NOTIFICATION_ID)
            return
        }
        // Channels exist from Android O; creating one that already exists again does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val playing = isPlaying()
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_radio_notification)
            .setContentTitle(current?.name)
            .setContentIntent(session.controller.sessionActivity)
            .addAction(if (playing) R.drawable.ic_widget_pause else R.drawable.ic_widget_play,
                getString(if (playing) R.string.label_pause else R.string.label_play),
                MediaButtonReceiver.buildMediaButtonPendingIntent(this, if (playing) PlaybackStateCompat.ACTION_PAUSE else PlaybackStateCompat.ACTION_PLAY))
            .addAction(R.drawable.ic_widget_stop, getString(R.string.label_stop),
                MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_STOP))
            .setStyle(MediaStyle().setMediaSession(session.sessionToken).setShowActionsInCompactView(0, 1))
            .build()
        // Playing or buffering holds the service in the foreground; paused detaches the
        // notification, so it stays shown while the service is no longer held in the foreground.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            stopForeground(STOP_FOREGROUND_DETACH)
            manager.notify(NOTIFICATION_ID, notification)
        }
    }

    private fun requestFocus(): Boolean {
        // Before Android O no focus is requested and play always goes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val request = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .setOnAudioFocusChangeListener(focusListener)
            .build()
        focusRequest = request
        return audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
    }

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            // Only a full or transient loss while playing acts; other changes, apart from a gain,
            // are ignored.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> if (isPlaying()) {
                // An unset or unparsable choice counts as index 0.
                when (AudioFocusEnum.fromIndex(InAppPurchaseCheck("key_audio_focus_action").value.toIntOrNull() ?: 0)) {
                    AudioFocusEnum.PAUSE -> {
                        pause()
                        // Only a transient loss arms the resume; after a permanent loss playback
                        // stays paused.
                        pausedByFocusLoss = change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    }
                    AudioFocusEnum.STOP -> stop()
                    AudioFocusEnum.NOTHING -> Unit
                }
            }
            // Gain resumes only after a pause from a transient loss; play clears the flag again.
            AudioManager.AUDIOFOCUS_GAIN -> if (pausedByFocusLoss) play()
        }
    }

    /** The sleep timer: stops playback at the stored end time, lowering the volume before if asked. */
    private fun scheduleTimer() {
        // Scheduling again first removes the old end and fades and restores full volume.
        cancelTimer()
        val left = PrefsStore.instance.getTimerTime(this) - System.currentTimeMillis()
        // An end time already past schedules nothing.
        if (left <= 0) return
        handler.postDelayed(timerEnd, left)
        if (InAppPurchaseCheck("key_is_timer_volume_decreasing").value == "1") {
            for (step in 1..FADE_STEPS) {
                // With 300000 ms left, step 1 runs at 246000 ms with volume 1 - 1/11, about 0.91,
                // and step 10 runs at 300000 ms, together with the stop, at about 0.09.
                val at = left - FADE_MILLIS + step * FADE_MILLIS / FADE_STEPS
                val volume = 1f - step.toFloat() / (FADE_STEPS + 1)
                // Applies to whatever player exists when it runs; steps at or before now are
                // dropped, so a timer under a minute starts partway down.
                if (at > 0) Runnable { player?.setVolume(volume, volume) }.also { fadeSteps.add(it); handler.postDelayed(it, at) }
            }
        }
    }

    private fun cancelTimer() {
        handler.removeCallbacks(timerEnd)
        fadeSteps.forEach(handler::removeCallbacks)
        fadeSteps.clear()
        // Full volume again, so a cancelled fade does not leave the stream quiet.
        player?.setVolume(1f, 1f)
    }

    private val timerEnd = Runnable {
        // Clears the stored end time before stopping, so the timer reads as off.
        PrefsStore.instance.setTimerTime(this, 0L)
        stop()
    }

    companion object {
        /**
         * This class only sets it, to true, when onCreate starts autoplay.
         */
        var autoplayStarted = false
        var qualityChanging = false

        /** Whether the player is playing or about to, for the home-screen widgets. */
        var playing = false
            /**
             * Only the service writes it, in setState.
             */
            private set

        /**
         * Actions that onStartCommand handles; anything else goes to the media-button handling.
         */
        const val ACTION_STOP = "com.cylerex.radio.ACTION.STOP"
        const val ACTION_TIMER = "com.cylerex.radio.ACTION.TIMER"
        const val ACTION_PLAY_ALARM = "com.cylerex.radio.ACTION.PLAY_ALARM"
        private const val EXTRA_TOAST_ERROR = "com.cylerex.radio.EXTRA.TOAST_ERROR"
        private const val EXTRA_AUDIO_SESSION_ID = "com.cylerex.radio.EXTRA.AUDIO_SESSION_ID"
        private const val ROOT = "root"
        private const val CHANNEL = "playback"
        private const val NOTIFICATION_ID = 1
        /**
         * The fade covers the last minute before the timer ends, in FADE_STEPS volume steps.
         */
        private const val FADE_MILLIS = 60_000L
        private const val FADE_STEPS = 10
    }
}
