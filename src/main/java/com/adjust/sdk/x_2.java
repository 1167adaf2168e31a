package com.adjust.sdk;

public final class x_2 implements Runnable {
    public final int F;
    public final ActivityHandler H;
    public final SessionResponseData G;

    public x_2(ActivityHandler activityHandler, SessionResponseData sessionResponseData, int s) {
        this.F = s;
        this.H = activityHandler;
        this.G = sessionResponseData;
    }

    @Override
    public final void run() {
        switch (this.F) {
            case 0:
                ActivityHandler activityHandler = this.H;
                if (!(activityHandler.adjustConfig == null || activityHandler.adjustConfig.onSessionTrackingSucceededListener == null)) {
                    activityHandler.adjustConfig.onSessionTrackingSucceededListener.onSessionTrackingSucceeded(this.G.getSuccessResponseData());
                }
                return;
            case 1:
                ActivityHandler activityHandler2 = this.H;
                if (!(activityHandler2.adjustConfig == null || activityHandler2.adjustConfig.onSessionTrackingFailedListener == null)) {
                    activityHandler2.adjustConfig.onSessionTrackingFailedListener.onSessionTrackingFailed(this.G.getFailureResponseData());
                }
                return;
            default:
                this.H.launchSessionResponseTasksI(this.G);
                return;
        }
    }
}
