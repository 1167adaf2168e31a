/*
 * Checks that NativeAdFactories builds a view for each of five layout ids and binds the ad's
 * headline, body, call-to-action, icon, media and advertiser assets to it. A second test gives an
 * ad with only a headline and checks which views are hidden and how. A third builds the two
 * positioned factories directly and checks which of a layout's two call-to-action buttons each one
 * shows. All views are built in a Robolectric activity, so layouts inflate against the app's
 * resources.
 */
package app.ads.views

import adlayout.ButtonPosition
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.torreza.strobelight.soslight.MainActivity
import com.torreza.strobelight.soslight.R
import nativeads.NativeAdFactories
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdViewFactoriesTest {
    /**
     * setup() takes the activity through create, start and resume; the positioned factories use it
     * as their context.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Every id must be registered: the tests apply !! to createAdView's result, so an unknown id
     * fails with a NullPointerException.
     */
    private val ids = listOf("simpleAd", "mediaAd", "switchableMediaAd", "positionedButtonAd", "altPositionedButtonAd")

    @Test
    fun eachRegisteredFactoryBindsTheAdToItsLayout() {
        // The icon and media objects are kept so that assertSame can check the very same instances
        // reach the views.
        val icon = ColorDrawable(Color.RED)
        val media = MediaContent(ColorDrawable(Color.BLUE))
        val ad = NativeAd("Headline", "Body", "Install", NativeAd.Image(icon), media)
        for (id in ids) {
            val view = NativeAdFactories.createAdView(id, ad)!!
            assertEquals(id, "Headline", (view.headlineView as TextView).text.toString())
            assertEquals(id, "Body", (view.bodyView as TextView).text.toString())
            assertEquals(id, View.VISIBLE, view.bodyView!!.visibility)
            assertEquals(id, "Install", (view.callToActionView as TextView).text.toString())
            assertEquals(id, View.VISIBLE, view.callToActionView!!.visibility)
            assertSame(id, icon, (view.iconView as ImageView).drawable)
            assertEquals(id, View.VISIBLE, view.iconView!!.visibility)
            // simpleAd's layout has no media or advertiser view; the other four layouts carry
            // both.
            if (id == "simpleAd") {
                assertNull(view.mediaView)
                assertNull(view.advertiserView)
            } else {
                assertSame(id, media, view.mediaView!!.mediaContent)
                assertNotNull(id, view.advertiserView)
            }
            // The view keeps the ad object itself, not a copy.
            assertSame(id, ad, view.ad)
        }
    }

    @Test
    fun missingAssetsHideTheirViews() {
        // Only the headline is set. The body and call-to-action are expected to be INVISIBLE,
        // keeping their space, while the icon is GONE.
        val ad = NativeAd("Headline", null, null, null, null)
        for (id in ids) {
            val view = NativeAdFactories.createAdView(id, ad)!!
            assertEquals(id, View.INVISIBLE, view.bodyView!!.visibility)
            assertEquals(id, View.INVISIBLE, view.callToActionView!!.visibility)
            assertEquals(id, View.GONE, view.iconView!!.visibility)
        }
    }

    @Test
    fun positionedFactoriesUseTheBottomButtonOnlyForBottom() {
        val ad = NativeAd("Headline", null, "Install", null, null)
        // Each pair names the button that callToActionView must be. A null position behaves like
        // End, and only Bottom selects the bottom button.
        val factories = listOf(
            PositionedButtonAdViewFactory(activity, ButtonPosition.Bottom) to R.id.ad_call_to_action_bottom,
            PositionedButtonAdViewFactory(activity, null) to R.id.ad_call_to_action,
            AltPositionedButtonAdViewFactory(activity, ButtonPosition.Bottom) to R.id.ad_call_to_action_bottom,
            AltPositionedButtonAdViewFactory(activity, ButtonPosition.End) to R.id.ad_call_to_action
        )
        for ((factory, used) in factories) {
            val view = factory.createAdView(ad)
            // The button not chosen is expected to be GONE; for Bottom, for example, the end
            // button disappears.
            val other = if (used == R.id.ad_call_to_action) R.id.ad_call_to_action_bottom else R.id.ad_call_to_action
            assertSame(view.findViewById<View>(used), view.callToActionView)
            assertEquals(View.VISIBLE, view.callToActionView!!.visibility)
            assertEquals(View.GONE, view.findViewById<View>(other).visibility)
        }
    }
}
