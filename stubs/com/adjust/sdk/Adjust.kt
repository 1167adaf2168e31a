// Stand-in for the Adjust SDK (an ad attribution service) with only what the runnables v_2, w_2,
// x_2 and y_2 call. The handler records what it is asked, so that a run can see it; a referrer
// look-up answers null unless a caller has put a referrer under its name in Reflection.referrers.
package com.adjust.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference

class ILogger
class AdjustAttribution
class ActivityState
class DeviceInfo
class GlobalParameters
class FirstSessionDelayManager
class ReferrerDetails(val installReferrer: String)
class AdjustEventSuccess
class AdjustEventFailure
class AdjustSessionSuccess
class AdjustSessionFailure
class EventResponseData(val successResponseData: AdjustEventSuccess?, val failureResponseData: AdjustEventFailure?)
class SessionResponseData(val successResponseData: AdjustSessionSuccess?, val failureResponseData: AdjustSessionFailure?)
class ActivityPackage(val payload: String, val location: String, val adjustConfig: AdjustConfig?)

fun interface OnAttributionChangedListener { fun onAttributionChanged(attribution: AdjustAttribution?) }
fun interface OnEventTrackingSucceededListener { fun onEventTrackingSucceeded(success: AdjustEventSuccess?) }
fun interface OnEventTrackingFailedListener { fun onEventTrackingFailed(failure: AdjustEventFailure?) }
fun interface OnSessionTrackingSucceededListener { fun onSessionTrackingSucceeded(success: AdjustSessionSuccess?) }
fun interface OnSessionTrackingFailedListener { fun onSessionTrackingFailed(failure: AdjustSessionFailure?) }
fun interface OnDeferredDeeplinkResponseListener { fun launchReceivedDeeplink(deeplink: Uri?): Boolean }

class AdjustConfig {
    @JvmField var fbAppId: String? = null
    @JvmField var onAttributionChangedListener: OnAttributionChangedListener? = null
    @JvmField var onEventTrackingSucceededListener: OnEventTrackingSucceededListener? = null
    @JvmField var onEventTrackingFailedListener: OnEventTrackingFailedListener? = null
    @JvmField var onSessionTrackingSucceededListener: OnSessionTrackingSucceededListener? = null
    @JvmField var onSessionTrackingFailedListener: OnSessionTrackingFailedListener? = null
    @JvmField var onDeferredDeeplinkResponseListener: OnDeferredDeeplinkResponseListener? = null
}

interface IActivityHandler {
    fun getActivityState(): ActivityState
    fun getAdjustConfig(): AdjustConfig?
    fun getDeviceInfo(): DeviceInfo
    fun getGlobalParameters(): GlobalParameters
    fun getFirstSessionDelayManager(): FirstSessionDelayManager
}

class ActivityHandler(private val appContext: Context?, @JvmField var adjustConfig: AdjustConfig?) : IActivityHandler {
    @JvmField val logger = ILogger()
    @JvmField var attribution: AdjustAttribution? = null
    @JvmField val asked = mutableListOf<String>()

    fun getContext() = appContext
    fun sendInstallReferrer(referrer: ReferrerDetails, source: String) { asked += "sendInstallReferrer ${referrer.installReferrer} $source" }
    fun sendInstallReferrerI(referrer: ReferrerDetails, source: String) { asked += "sendInstallReferrerI ${referrer.installReferrer} $source" }
    fun gotOptOutResponseI() { asked += "gotOptOutResponseI" }
    fun foregroundTimerFired() { asked += "foregroundTimerFired" }
    fun foregroundTimerFiredI() { asked += "foregroundTimerFiredI" }
    fun backgroundTimerFired() { asked += "backgroundTimerFired" }
    fun backgroundTimerFiredI() { asked += "backgroundTimerFiredI" }
    fun launchEventResponseTasksI(data: EventResponseData) { asked += "launchEventResponseTasksI" }
    fun launchSessionResponseTasksI(data: SessionResponseData) { asked += "launchSessionResponseTasksI" }
    fun launchDeeplinkMain(intent: Intent?, deeplink: Uri?) { asked += "launchDeeplinkMain $deeplink" }

    /**
     * These getters build a new empty object on each call, whereas the SDK's handler returns the
     * state and info it holds.
     */
    override fun getActivityState() = ActivityState()
    override fun getAdjustConfig() = adjustConfig
    override fun getDeviceInfo() = DeviceInfo()
    override fun getGlobalParameters() = GlobalParameters()
    override fun getFirstSessionDelayManager() = FirstSessionDelayManager()
}

object Reflection {
    @JvmField val referrers = HashMap<String, ReferrerDetails>()

    @JvmStatic fun getMetaReferrer(context: Context?, fbAppId: String?, logger: ILogger) = referrers["meta"]
    @JvmStatic fun getHuaweiAdsReferrer(context: Context?, logger: ILogger) = referrers["huaweiAds"]
    @JvmStatic fun getHuaweiAppGalleryReferrer(context: Context?, logger: ILogger) = referrers["huaweiAppGallery"]
    @JvmStatic fun getSamsungReferrer(context: Context?, logger: ILogger) = referrers["samsung"]
    @JvmStatic fun getXiaomiReferrer(context: Context?, logger: ILogger) = referrers["xiaomi"]
    @JvmStatic fun getVivoReferrer(context: Context?, logger: ILogger) = referrers["vivo"]
}

class SdkClickHandler(activityHandler: IActivityHandler) {
    @JvmField val activityHandlerWeakRef = WeakReference(activityHandler)
    @JvmField val sent = mutableListOf<ActivityPackage>()

    /**
     * Only appends the package to sent; the SDK's handler queues it and sends it to Adjust's
     * servers.
     */
    fun sendSdkClick(sdkClick: ActivityPackage) { sent += sdkClick }
}

object PackageFactory {
    /**
     * Ignores activity state, device info, global parameters and the delay manager, which the
     * SDK's factory reads to fill in the package's parameters.
     */
    @JvmStatic
    fun buildPreinstallSdkClickPackage(
        payload: String, location: String, activityState: ActivityState, adjustConfig: AdjustConfig?,
        deviceInfo: DeviceInfo, globalParameters: GlobalParameters, firstSessionDelayManager: FirstSessionDelayManager
    ) = ActivityPackage(payload, location, adjustConfig)
}
