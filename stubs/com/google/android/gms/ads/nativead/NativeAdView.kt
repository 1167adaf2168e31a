// Stand-in for Google Mobile Ads (an ad service): the root of a native ad layout, which keeps
// the asset views set on it and the ad given to setNativeAd.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var advertiserView: View? = null
    var mediaView: MediaView? = null
    var ad: NativeAd? = null
        private set

    /**
     * Stores only; the SDK binds the ad to its asset views.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}
