/*
 * Defers one of several ActivityHandler actions as a Runnable, chosen by the kind given at
 * construction. The actions are fetching a store install referrer and forwarding it, notifying the
 * attribution listener, or running an opt-out or timer step. The handler's fields are read only
 * when run executes, so the runnable acts on the handler's state at that moment, not at
 * construction.
 */
package com.adjust.sdk;

public final class v_2 implements Runnable {
    public final int kind;
    public final ActivityHandler handler;

    public v_2(ActivityHandler activityHandler, int kind) {
        this.kind = kind;
        this.handler = activityHandler;
    }

    @Override
    public final void run() {
        // Kinds 0 to 10 map to fixed actions; any other value, including 11 or a negative number,
        // falls to the default branch and queries the Vivo referrer.
        switch (this.kind) {
            case 0:
                ActivityHandler activityHandler = this.handler;
                // The Meta lookup also needs the configured fbAppId; when the lookup returns null
                // nothing is sent.
                ReferrerDetails metaReferrer = Reflection.getMetaReferrer(activityHandler.getContext(), activityHandler.adjustConfig.fbAppId, activityHandler.logger);
                if (metaReferrer != null) {
                    activityHandler.sendInstallReferrer(metaReferrer, "meta");
                }
                return;
            case 1:
                ActivityHandler activityHandler2 = this.handler;
                // The config and its listener may each be absent; the callback fires only when
                // both exist, and it receives the handler's current attribution.
                if (!(activityHandler2.adjustConfig == null || activityHandler2.adjustConfig.onAttributionChangedListener == null)) {
                    activityHandler2.adjustConfig.onAttributionChangedListener.onAttributionChanged(activityHandler2.attribution);
                }
                return;
            case 2:
                // Kinds 2 to 6 only delegate; 3 and 5 differ only in calling foregroundTimerFiredI
                // versus foregroundTimerFired, and 4 and 6 likewise for the background timer, so a
                // wrong kind changes which entry point runs.
                this.handler.gotOptOutResponseI();
                return;
            case 3:
                this.handler.foregroundTimerFiredI();
                return;
            case 4:
                this.handler.backgroundTimerFiredI();
                return;
            case 5:
                this.handler.foregroundTimerFired();
                return;
            case 6:
                this.handler.backgroundTimerFired();
                return;
            case 7:
                ActivityHandler activityHandler3 = this.handler;
                // Kinds 7 to 10 repeat the referrer pattern for other stores: look up through
                // Reflection with the handler's context and logger, then forward only a non-null
                // result with that branch's source label.
                ReferrerDetails huaweiAdsReferrer = Reflection.getHuaweiAdsReferrer(activityHandler3.getContext(), activityHandler3.logger);
                if (huaweiAdsReferrer != null) {
                    activityHandler3.sendInstallReferrer(huaweiAdsReferrer, "");
                }
                return;
            case 8:
                ActivityHandler activityHandler4 = this.handler;
                ReferrerDetails huaweiAppGalleryReferrer = Reflection.getHuaweiAppGalleryReferrer(activityHandler4.getContext(), activityHandler4.logger);
                if (huaweiAppGalleryReferrer != null) {
                    activityHandler4.sendInstallReferrer(huaweiAppGalleryReferrer, "huawei_app_gallery");
                }
                return;
            case 9:
                ActivityHandler activityHandler5 = this.handler;
                ReferrerDetails samsungReferrer = Reflection.getSamsungReferrer(activityHandler5.getContext(), activityHandler5.logger);
                if (samsungReferrer != null) {
                    activityHandler5.sendInstallReferrer(samsungReferrer, "samsung");
                }
                return;
            case 10:
                ActivityHandler activityHandler6 = this.handler;
                ReferrerDetails xiaomiReferrer = Reflection.getXiaomiReferrer(activityHandler6.getContext(), activityHandler6.logger);
                if (xiaomiReferrer != null) {
                    activityHandler6.sendInstallReferrer(xiaomiReferrer, "");
                    return;
                }
                return;
            default:
                ActivityHandler activityHandler7 = this.handler;
                ReferrerDetails vivoReferrer = Reflection.getVivoReferrer(activityHandler7.getContext(), activityHandler7.logger);
                if (vivoReferrer != null) {
                    activityHandler7.sendInstallReferrer(vivoReferrer, "vivo");
                    return;
                }
                return;
        }
    }
}
