/*
 * Keeps a screen's ad choice in three flags: the consent answer read from ConsentChecker, a stop
 * flag and a fallback flag. The screen calls initialize before asking shouldShowFallbackAds, since
 * until then consent is null, which counts as no consent.
 */
package com.cylerex.skradio.viewModel

import ads.ConsentChecker
import ads.InAppPurchases
import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Whether a screen shows ads and which: none once ads are removed (the ads_removal purchase, or
 * premium) or stopped for this screen; the app's own fallback banners when the user gave no
 * consent to the ad network or a fallback is already showing; else the network's ads.
 */
class AdsViewModel(application: Application) : AndroidViewModel(application) {
    private val consent = MutableLiveData<Boolean?>()
    private var stopped = false
    private var fallbackShown = false

    /**
     * Once stopAds has run, ads stay off for the life of this view model, because nothing sets
     * stopped back to false; the purchase is checked again on every call.
     */
    fun isAdsEnabled(): Boolean = !stopped && !InAppPurchases.isPurchased("key_inapp_ads_removal")

    /** Picks up the consent stored for the ad network, before a screen loads its ads. */
    fun initialize(activity: Activity) {
        consent.value = ConsentChecker.instance.hasConsent(activity)
    }

    /**
     * A null answer (not yet read, or cleared by setConsentRequested(false)) and false both lead
     * to the fallback banners; only true lets the network's ads through.
     */
    fun shouldShowFallbackAds(): Boolean = fallbackShown || consent.value != true

    fun consent(): MutableLiveData<Boolean?> = consent

    fun stopAds() {
        stopped = true
    }

    fun setFallbackShown(shown: Boolean) {
        fallbackShown = shown
    }

    /** Cleared, the consent answer is forgotten and asked for again. */
    fun setConsentRequested(requested: Boolean) {
        if (!requested) consent.value = null
    }
}
