/*
 * Holds at most one browser connection, made in onStart and torn down in onStop or when the
 * session is destroyed. Once connected, the controller's metadata, playback-state and extras
 * changes are fanned out to every registered callback. Each callback is first handed the state
 * current at that moment, then the subclass hook runs, then the browse root is subscribed.
 * Registered callbacks outlive onStop, so they are fed again after the next connection.
 */
package media

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.os.Bundle
import androidx.media.MediaBrowserServiceCompat

/**
 * Connects an activity to the player service: a MediaBrowser while started, a MediaController
 * once connected, the registered callbacks fed with the session's state, and the children of the
 * browse root loaded for [onChildrenLoaded].
 */
open class MediaBrowserHelper(
    private val context: Context,
    private val serviceClass: Class<out MediaBrowserServiceCompat>,
) {
    /**
     * Never cleared: callbacks stay registered across onStop and onStart and get the new session's
     * state when it connects.
     */
    private val callbacks = mutableListOf<MediaControllerCompat.Callback>()
    private var mediaBrowser: MediaBrowserCompat? = null
    private var mediaController: MediaControllerCompat? = null

    private val connectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // If onStop already dropped the browser, the late connection is ignored.
            val browser = mediaBrowser ?: return
            val controller = MediaControllerCompat(context, browser.sessionToken)
            mediaController = controller
            // Registered before the replay, so a change arriving in between is delivered, at worst
            // twice, and never lost.
            controller.registerCallback(controllerCallback)
            replayState(controller, callbacks)
            // The hook runs only after the callbacks hold the current state.
            onConnected(controller)
            // The root's children arrive through subscriptionCallback and are handed to the
            // overridable onChildrenLoaded.
            browser.subscribe(browser.root, subscriptionCallback)
        }
    }

    private val subscriptionCallback = object : MediaBrowserCompat.SubscriptionCallback() {
        override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            this@MediaBrowserHelper.onChildrenLoaded(parentId, children)
        }
    }

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            callbacks.forEach { it.onMetadataChanged(metadata) }
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            callbacks.forEach { it.onPlaybackStateChanged(state) }
        }

        override fun onExtrasChanged(extras: Bundle?) {
            // Null extras are not forwarded, the same rule replayState keeps.
            if (extras != null) callbacks.forEach { it.onExtrasChanged(extras) }
        }

        override fun onSessionDestroyed() {
            // The helper is left disconnected; only a new onStart connects again.
            onStop()
        }
    }

    fun onStart() {
        // Repeated calls while a browser exists do nothing, so only one connection is ever open.
        if (mediaBrowser == null) {
            mediaBrowser = MediaBrowserCompat(context, ComponentName(context, serviceClass), connectionCallback, null)
                .also { it.connect() }
        }
    }

    fun onStop() {
        mediaController?.unregisterCallback(controllerCallback)
        mediaController = null
        mediaBrowser?.let {
            // The subscription is made only once connected, so it is removed only then.
            if (it.isConnected) it.unsubscribe(it.root)
            it.disconnect()
        }
        mediaBrowser = null
    }

    fun registerCallback(callback: MediaControllerCompat.Callback) {
        callbacks.add(callback)
        // A callback added while connected gets the current state at once; one added earlier gets
        // it when onConnected replays it.
        mediaController?.let { replayState(it, listOf(callback)) }
    }

    /**
     * Null before the connection completes and after onStop.
     */
    fun controller(): MediaControllerCompat? = mediaController

    /** @throws IllegalStateException while not connected to the service */
    fun transportControls(): MediaControllerCompat.TransportControls =
        mediaController?.transportControls ?: throw IllegalStateException("Not connected to the player service")

    open fun onConnected(mediaController: MediaControllerCompat) {}

    open fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {}

    private fun replayState(controller: MediaControllerCompat, to: List<MediaControllerCompat.Callback>) {
        to.forEach {
            it.onMetadataChanged(controller.metadata)
            it.onPlaybackStateChanged(controller.playbackState)
            controller.extras?.let { extras -> it.onExtrasChanged(extras) }
        }
    }
}
