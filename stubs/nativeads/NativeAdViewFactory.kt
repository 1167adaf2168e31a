// Stand-in for the Google Mobile Ads Flutter plugin: the factory that builds the view of a
// native ad, and the plugin's registry of factories by id, through which it asks for a view.
package nativeads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

interface NativeAdViewFactory {
    fun createAdView(nativeAd: NativeAd): NativeAdView
}

object NativeAdFactories {
    private val factories = HashMap<String, NativeAdViewFactory>()

    @JvmStatic
    fun register(factoryId: String, factory: NativeAdViewFactory) {
        // A repeated id replaces the factory here; the plugin refuses duplicates.
        factories[factoryId] = factory
    }

    /** What the plugin does for an ad loaded with [factoryId]; null when no factory has that id. */
    fun createAdView(factoryId: String, nativeAd: NativeAd): NativeAdView? =
        factories[factoryId]?.createAdView(nativeAd)
}
