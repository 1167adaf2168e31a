// Stand-in for Google Mobile Ads (an ad service): a loaded native ad with just the assets that
// the ad view factories read.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent

class NativeAd(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    val icon: Image?,
    val mediaContent: MediaContent?
) {
    class Image(val drawable: Drawable?)
}
