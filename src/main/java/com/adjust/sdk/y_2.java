package com.adjust.sdk;

import android.content.Intent;
import android.net.Uri;

public final class y_2 implements Runnable {
    public final int F;
    public final Object G;
    public final Object H;
    public final Object I;

    public y_2(ActivityHandler activityHandler, Intent intent, Uri uri) {
        this.F = 0;
        this.G = activityHandler;
        this.H = uri;
        this.I = intent;
    }

    public y_2(int s, Object o, Object d, String x) {
        this.F = s;
        this.G = o;
        this.H = d;
        this.I = x;
    }

    @Override
    public final void run() {
        switch (this.F) {
            case 0:
                ActivityHandler activityHandler = (ActivityHandler) this.G;
                if (activityHandler.adjustConfig != null) {
                    Uri uri = (Uri) this.H;
                    boolean launchReceivedDeeplink = activityHandler.adjustConfig.onDeferredDeeplinkResponseListener != null ? activityHandler.adjustConfig.onDeferredDeeplinkResponseListener.launchReceivedDeeplink(uri) : true;
                    if (launchReceivedDeeplink) {
                        activityHandler.launchDeeplinkMain((Intent) this.I, uri);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((ActivityHandler) this.G).sendInstallReferrerI((ReferrerDetails) this.H, (String) this.I);
                return;
            default:
                SdkClickHandler sdkClickHandler = (SdkClickHandler) this.G;
                IActivityHandler iActivityHandler = (IActivityHandler) sdkClickHandler.activityHandlerWeakRef.get();
                if (iActivityHandler != null) {
                    sdkClickHandler.sendSdkClick(PackageFactory.buildPreinstallSdkClickPackage((String) this.H, (String) this.I, iActivityHandler.getActivityState(), iActivityHandler.getAdjustConfig(), iActivityHandler.getDeviceInfo(), iActivityHandler.getGlobalParameters(), iActivityHandler.getFirstSessionDelayManager()));
                    return;
                }
                return;
        }
    }
}
