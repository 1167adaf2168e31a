/*
 * Wraps three deferred actions in one Runnable, selected by kind: deciding whether to open a
 * received deep link, forwarding an install referrer with its source, or sending a preinstall
 * click through an SdkClickHandler. The untyped target, data and extra fields are cast in run
 * according to kind, so each kind needs arguments of the matching types.
 */
package com.adjust.sdk;

import android.content.Intent;
import android.net.Uri;

public final class y_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;

    /**
     * Always kind 0, and the only constructor that stores an Intent in extra, which the deep link
     * branch casts back.
     */
    public y_2(ActivityHandler activityHandler, Intent intent, Uri uri) {
        this.kind = 0;
        this.target = activityHandler;
        this.data = uri;
        this.extra = intent;
    }

    public y_2(int kind, Object target, Object data, String extra) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityHandler activityHandler = (ActivityHandler) this.target;
                if (activityHandler.adjustConfig != null) {
                    Uri uri = (Uri) this.data;
                    // With no deferred deep link listener the link is launched by default; a
                    // listener returning false suppresses the launch.
                    boolean launchReceivedDeeplink = activityHandler.adjustConfig.onDeferredDeeplinkResponseListener != null ? activityHandler.adjustConfig.onDeferredDeeplinkResponseListener.launchReceivedDeeplink(uri) : true;
                    if (launchReceivedDeeplink) {
                        activityHandler.launchDeeplinkMain((Intent) this.extra, uri);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((ActivityHandler) this.target).sendInstallReferrerI((ReferrerDetails) this.data, (String) this.extra);
                return;
            default:
                SdkClickHandler sdkClickHandler = (SdkClickHandler) this.target;
                // The handler is held weakly; if it has been collected, the preinstall click is
                // dropped without sending.
                IActivityHandler iActivityHandler = (IActivityHandler) sdkClickHandler.activityHandlerWeakRef.get();
                if (iActivityHandler != null) {
                    sdkClickHandler.sendSdkClick(PackageFactory.buildPreinstallSdkClickPackage((String) this.data, (String) this.extra, iActivityHandler.getActivityState(), iActivityHandler.getAdjustConfig(), iActivityHandler.getDeviceInfo(), iActivityHandler.getGlobalParameters(), iActivityHandler.getFirstSessionDelayManager()));
                    return;
                }
                return;
        }
    }
}
