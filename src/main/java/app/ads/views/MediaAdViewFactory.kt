/*
 * Builds a NativeAdView for one NativeAd from the ad_view_media_headline layout, which holds a
 * MediaView plus headline, body, call-to-action, icon and advertiser views. createAdView finds
 * each asset view by id, registers it on the ad view and fills it from the ad. It calls
 * setNativeAd once everything is in place, and each call returns a new, unattached view.
 */
package app.ads.views

import nativeads.NativeAdViewFactory

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.torreza.strobelight.soslight.MainActivity
import com.torreza.strobelight.soslight.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class MediaAdViewFactory(val activity: MainActivity) : NativeAdViewFactory {

    override fun createAdView(nativeAd: NativeAd): NativeAdView {
        // No parent is passed, so layout attributes on the root that depend on a parent are
        // ignored, and the caller is responsible for placing the view.
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.ad_view_media_headline, null) as NativeAdView
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = headlineView

        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = bodyView

        val callToActionButton = adView.findViewById<Button>(R.id.ad_call_to_action)
        adView.callToActionView = callToActionButton

        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        adView.iconView = iconView

        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
        adView.advertiserView = advertiserView

        headlineView.text = nativeAd.headline

        // Media content is set right after the MediaView is registered. Unlike body and
        // call-to-action, it has no null branch.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        mediaView.setMediaContent(nativeAd.mediaContent)

        // Body and call-to-action fall back to INVISIBLE when null, so the layout keeps their
        // space and the other views do not shift.
        if (nativeAd.body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            callToActionButton.visibility = View.INVISIBLE
        } else {
            callToActionButton.visibility = View.VISIBLE
            callToActionButton.text = nativeAd.callToAction
        }

        // A missing icon uses GONE instead, collapsing its slot. The !! below is reached only
        // after this check has found an icon.
        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            val icon = nativeAd.icon
            iconView.setImageDrawable(icon!!.drawable)
            iconView.visibility = View.VISIBLE
        }

        // Called after all asset views are registered and populated, so the ad is bound to the
        // finished layout.
        adView.setNativeAd(nativeAd)
        return adView
    }
}
