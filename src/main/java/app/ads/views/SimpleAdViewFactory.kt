/*
 * Builds a NativeAdView for one NativeAd from the ad_view_simple layout, using headline, body,
 * call-to-action and icon views with no media or advertiser view. createAdView registers each view
 * on the ad view, fills it from the ad with visibility depending on null fields, and calls
 * setNativeAd last. Each call returns a new view that has no parent.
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class SimpleAdViewFactory(val activity: MainActivity): NativeAdViewFactory {
    override fun createAdView(nativeAd: NativeAd): NativeAdView {
        // No parent is given, so the caller must add the returned view. The cast needs a
        // NativeAdView as the layout root.
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.ad_view_simple, null) as NativeAdView

        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = headlineView

        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = bodyView

        val callToActionButton = adView.findViewById<Button>(R.id.ad_call_to_action)
        adView.callToActionView = callToActionButton

        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        adView.iconView = iconView

        // The headline is written directly with no null branch, unlike the fields below.
        headlineView.text = nativeAd.headline

        // A null body or call-to-action becomes INVISIBLE, which keeps its space in the layout.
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

        // A null icon becomes GONE and frees its space. The !! below is reached only when the icon
        // is non-null.
        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            val icon = nativeAd.icon
            iconView.setImageDrawable(icon!!.drawable)
            iconView.visibility = View.VISIBLE
        }

        // Binding runs after all assets are registered and populated.
        adView.setNativeAd(nativeAd)
        return adView
    }
}
