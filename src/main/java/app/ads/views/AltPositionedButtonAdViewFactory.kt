/*
 * Builds a Google Mobile Ads NativeAdView for one NativeAd from the ad_view_alt_positioned layout,
 * putting the call-to-action in one of two buttons chosen by buttonPosition. createAdView inflates
 * the layout and finds each asset view by id. It registers each view on the ad view and fills it
 * from the ad's fields, with visibility depending on which fields are null. It calls setNativeAd
 * last. Each call returns a new view with no parent.
 */
package app.ads.views

import nativeads.NativeAdViewFactory
import adlayout.ButtonPosition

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

/**
 * buttonPosition is read on every createAdView call. Only ButtonPosition.Bottom selects the bottom
 * button; null or any other value selects the end button.
 */
class AltPositionedButtonAdViewFactory(val activity: MainActivity,
                                       val buttonPosition: ButtonPosition?) : NativeAdViewFactory {
    override fun createAdView(nativeAd: NativeAd): NativeAdView {
        // Inflated with a null parent, so the view is attached nowhere and the caller must add it
        // to a container. The cast holds only if the layout's root element is a NativeAdView.
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.ad_view_alt_positioned, null) as NativeAdView
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        adView.headlineView = headlineView

        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        adView.bodyView = bodyView

        val callToActionButtonEnd = adView.findViewById<Button>(R.id.ad_call_to_action)
        val callToActionButtonBottom = adView.findViewById<Button>(R.id.ad_call_to_action_bottom)
        // Exactly one button is registered as the call-to-action, and the other is set to GONE so
        // it takes no space. Example: buttonPosition null gives usingBottomButton false, so the
        // bottom button is hidden and the end button is registered.
        val usingBottomButton = buttonPosition == ButtonPosition.Bottom
        if (usingBottomButton) {
            callToActionButtonEnd.visibility = View.GONE
            adView.callToActionView = callToActionButtonBottom
        }
        else {
            callToActionButtonBottom.visibility = View.GONE
            adView.callToActionView = callToActionButtonEnd
        }

        val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
        adView.iconView = iconView

        headlineView.text = nativeAd.headline

        val advertiserView = adView.findViewById<View>(R.id.ad_advertiser_alt)
        adView.advertiserView = advertiserView

        mediaView.setMediaContent(nativeAd.mediaContent)

        if (nativeAd.body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            bodyView.visibility = View.VISIBLE
            bodyView.text = nativeAd.body
        }

        // Repeats the choice from usingBottomButton so that the text and visibility below go to
        // the same button that was registered above.
        var callToActionButton: Button
        if (usingBottomButton) {
            callToActionButton = callToActionButtonBottom
        }
        else {
            callToActionButton = callToActionButtonEnd
        }
        // A missing call-to-action leaves the chosen button INVISIBLE, so it keeps its space,
        // while the unused button stays GONE.
        if (nativeAd.callToAction == null) {
            callToActionButton.visibility = View.INVISIBLE
        } else {
            callToActionButton.visibility = View.VISIBLE
            callToActionButton.text = nativeAd.callToAction
        }

        // With no icon, the image view is GONE and its slot collapses. The !! below relies on this
        // null check having found an icon.
        if (nativeAd.icon == null) {
            iconView.visibility = View.GONE
        } else {
            val icon = nativeAd.icon
            iconView.setImageDrawable(icon!!.drawable)
            iconView.visibility = View.VISIBLE
        }

        // Binding comes after every asset view has been registered and filled, so the SDK works
        // with the final views.
        adView.setNativeAd(nativeAd)
        return adView
    }
}
