/*
 * Gathers behind one interface the ad-network calls a screen makes: loading and showing banners
 * and native ads, and asking for, showing and storing the user's consent. The only library type in
 * it is NativeAd, in the callback of loadNativeAds. Consent answers arrive through string and
 * boolean callbacks or a Dialog handed back to the caller, and showBanner takes that answer as a
 * plain flag, so the consent calls supply what the ad calls need.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The ad network as the screens use it: banners, native ads and the user's consent to them.
 * NativeAdLoaderFactory gives the one for a screen.
 */
interface AdViewFactory {
    /** Asks for [count] native ads: each one loaded goes to [onLoaded], each one missing to [onFailed]. */
    fun loadNativeAds(activity: Activity, count: Int, onLoaded: (NativeAd) -> Unit, onFailed: () -> Unit)

    /**
     * Takes no consent flag, unlike showBanner, and returns nothing, so the caller learns of no
     * outcome here.
     */
    fun loadBanner(activity: Activity, container: LinearLayout)

    /** The network's banner in [container], personalised only with [consent]. */
    fun showBanner(activity: Activity, container: LinearLayout, consent: Boolean)

    /** The ad partners the user's consent covers. */
    fun getProviders(ctx: Context): List<Any>

    /** Answers "showConsentDialog" when the user must be asked, else "true" or "false" for the consent given. */
    fun requestConsentStatus(activity: Activity, callback: (String) -> Unit)

    /**
     * Answers at once, where requestConsentStatus and checkConsent answer through callbacks.
     */
    fun hasConsent(activity: Activity): Boolean

    /** Whether the consent can be changed from the settings. */
    fun checkConsent(activity: Activity, callback: (Boolean) -> Unit)

    /** The app's consent dialog, which also offers the purchases that remove ads; null when none can be shown. */
    fun showConsentDialog(
        info: Any?,
        activity: Activity,
        onConsent: (Boolean) -> Unit,
        onResult: (Any) -> Unit,
        onDismiss: () -> Unit,
    ): Dialog?

    /** The network's consent form; [onDone] runs when it closes. */
    fun showConsentForm(force: Boolean, activity: Activity, onResult: (Boolean) -> Unit, onError: (Any?) -> Unit, onDone: () -> Unit)

    /**
     * Needs only a Context, so it can be asked where no Activity is at hand.
     */
    fun isPersonalizedAdsEnabled(ctx: Context): Boolean

    /**
     * Takes a plain Context, like isPersonalizedAdsEnabled, so no Activity is needed to change it.
     */
    fun setPersonalizedAdsEnabled(ctx: Context, enabled: Boolean)
}
