/*
 * Builds a NativeAdView for one NativeAd from the ad_view_with_media layout. The showMedia
 * property decides whether the media view gets content or is hidden. createAdView registers the
 * media, headline, body, call-to-action, icon and advertiser views on the ad view. It then fills
 * them from the ad, hiding some according to null fields, and binds the ad with setNativeAd last.
 * Each call inflates a new view that has no parent.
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

class SwitchableMediaAdViewFactory(val activity: MainActivity) : NativeAdViewFactory {
    /**
     * A val set to true when the object is built; createAdView reads it to choose between binding
     * media content and hiding the media view.
     */
    val showMedia = true
    override fun createAdView(nativeAd: NativeAd): NativeAdView {
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.ad_view_with_media, null) as NativeAdView

        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = headlineView

        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = bodyView

        // This layout's call-to-action id is button_call_to_action, so the layout must define that
        // id or findViewById returns nothing usable.
        val callToActionButton = adView.findViewById<Button>(R.id.button_call_to_action)
        adView.callToActionView = callToActionButton

        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        adView.iconView = iconView

        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
        adView.advertiserView = advertiserView

        headlineView.text = nativeAd.headline
        // When showMedia is false, the MediaView stays registered as the ad's mediaView but is set
        // to GONE, so it takes no space.
        if (showMedia) {
            mediaView.setMediaContent(nativeAd.mediaContent)
        } else {
            mediaView.visibility = View.GONE
        }

        // A null body or call-to-action is made INVISIBLE, which keeps the layout's spacing
        // unchanged.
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

        // A null icon makes the icon view GONE. The !! below relies on this null check.
        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            val icon = nativeAd.icon
            iconView.setImageDrawable(icon!!.drawable)
            iconView.visibility = View.VISIBLE
        }

        // Called after every asset view has been registered and filled, so the SDK binds the ad to
        // the finished layout.
        adView.setNativeAd(nativeAd)
        return adView
    }
}
