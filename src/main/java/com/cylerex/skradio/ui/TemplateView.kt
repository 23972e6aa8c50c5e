/*
 * Holds one native ad for a layout slot. setNativeAd stores the ad and makes the slot visible, and
 * destroyNativeAd destroys it and drops the reference.
 */
package com.cylerex.skradio.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Slot for one native ad. It holds the ad it shows until destroyNativeAd releases it.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The ad last set, until destroyNativeAd runs; null while none is held.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Keeps the ad and shows the slot. An ad set before is not destroyed here; callers release it
     * first with destroyNativeAd.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        visibility = VISIBLE
    }

    /**
     * Destroys the shown ad, if any, and forgets it, so a second call does nothing.
     */
    fun destroyNativeAd() {
        nativeAd?.destroy()
        nativeAd = null
    }
}
