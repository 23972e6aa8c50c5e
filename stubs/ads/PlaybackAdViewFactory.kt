/*
 * Every ad request ends in onFailed, posted to the main looper once per requested ad, or in an
 * emptied, hidden container. Consent answers come from ConsentChecker or are fixed, and
 * personalized ads follow the key_personalized_ads entry.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.radio.InAppPurchaseCheck
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Stand-in for the ad network and its consent service, which can't be had here: no ad ever loads
 * (each request reports no fill, as the network does when it has nothing), so the app's own
 * fallback banners show. The network offers its privacy-options form (checkConsent answers true),
 * which closes at once; the consent is what the device already stores (ConsentChecker).
 */
class PlaybackAdViewFactory : AdViewFactory {
    private val main = Handler(Looper.getMainLooper())

    override fun loadNativeAds(activity: Activity, count: Int, onLoaded: (NativeAd) -> Unit, onFailed: () -> Unit) {
        repeat(count) { main.post { onFailed() } }
    }

    override fun loadBanner(activity: Activity, container: LinearLayout) = noFill(container)

    override fun showBanner(activity: Activity, container: LinearLayout, consent: Boolean) = noFill(container)

    private fun noFill(container: LinearLayout) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    override fun getProviders(ctx: Context): List<Any> = emptyList()

    override fun requestConsentStatus(activity: Activity, callback: (String) -> Unit) {
        callback(hasConsent(activity).toString())
    }

    override fun hasConsent(activity: Activity): Boolean = ConsentChecker.instance.hasConsent(activity)

    override fun checkConsent(activity: Activity, callback: (Boolean) -> Unit) = callback(true)

    override fun showConsentDialog(
        info: Any?,
        activity: Activity,
        onConsent: (Boolean) -> Unit,
        onResult: (Any) -> Unit,
        onDismiss: () -> Unit,
    ): Dialog? {
        onDismiss()
        return null
    }

    override fun showConsentForm(force: Boolean, activity: Activity, onResult: (Boolean) -> Unit, onError: (Any?) -> Unit, onDone: () -> Unit) =
        onDone()

    override fun isPersonalizedAdsEnabled(ctx: Context): Boolean = InAppPurchaseCheck(KEY_PERSONALIZED).value == "1"

    override fun setPersonalizedAdsEnabled(ctx: Context, enabled: Boolean) =
        InAppPurchaseCheck(KEY_PERSONALIZED, if (enabled) "1" else "0").save()

    private companion object {
        const val KEY_PERSONALIZED = "key_personalized_ads"
    }
}
