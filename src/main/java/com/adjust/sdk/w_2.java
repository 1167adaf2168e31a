package com.adjust.sdk;

public final class w_2 implements Runnable {
    public final int F;
    public final ActivityHandler H;
    public final EventResponseData G;

    public w_2(ActivityHandler activityHandler, EventResponseData eventResponseData, int s) {
        this.F = s;
        this.H = activityHandler;
        this.G = eventResponseData;
    }

    @Override
    public final void run() {
        switch (this.F) {
            case 0:
                ActivityHandler activityHandler = this.H;
                if (!(activityHandler.adjustConfig == null || activityHandler.adjustConfig.onEventTrackingSucceededListener == null)) {
                    activityHandler.adjustConfig.onEventTrackingSucceededListener.onEventTrackingSucceeded(this.G.getSuccessResponseData());
                }
                return;
            case 1:
                ActivityHandler activityHandler2 = this.H;
                if (!(activityHandler2.adjustConfig == null || activityHandler2.adjustConfig.onEventTrackingFailedListener == null)) {
                    activityHandler2.adjustConfig.onEventTrackingFailedListener.onEventTrackingFailed(this.G.getFailureResponseData());
                }
                return;
            default:
                this.H.launchEventResponseTasksI(this.G);
                return;
        }
    }
}
