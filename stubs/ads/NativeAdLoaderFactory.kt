/*
 * Ignores its activity argument.
 */
package ads

import android.app.Activity

/**
 * Stand-in for the ad network's entry point: every screen gets the no-fill stand-in,
 * [PlaybackAdViewFactory].
 */
class NativeAdLoaderFactory {
    fun create(activity: Activity): AdViewFactory = PlaybackAdViewFactory()
}
