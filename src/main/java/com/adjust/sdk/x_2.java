/*
 * Session counterpart of the event runnable: by kind it reports success or failure to the config's
 * session listeners, or for any other kind passes the response to launchSessionResponseTasksI.
 */
package com.adjust.sdk;

public final class x_2 implements Runnable {
    public final int kind;
    public final ActivityHandler handler;
    public final SessionResponseData sessionResponseData;

    public x_2(ActivityHandler activityHandler, SessionResponseData sessionResponseData, int kind) {
        this.kind = kind;
        this.handler = activityHandler;
        this.sessionResponseData = sessionResponseData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityHandler activityHandler = this.handler;
                // Each listener branch first checks that the config and its listener are present,
                // so a handler without them drops the callback; kind 1 passes the failure view
                // instead of the success one.
                if (!(activityHandler.adjustConfig == null || activityHandler.adjustConfig.onSessionTrackingSucceededListener == null)) {
                    activityHandler.adjustConfig.onSessionTrackingSucceededListener.onSessionTrackingSucceeded(this.sessionResponseData.getSuccessResponseData());
                }
                return;
            case 1:
                ActivityHandler activityHandler2 = this.handler;
                if (!(activityHandler2.adjustConfig == null || activityHandler2.adjustConfig.onSessionTrackingFailedListener == null)) {
                    activityHandler2.adjustConfig.onSessionTrackingFailedListener.onSessionTrackingFailed(this.sessionResponseData.getFailureResponseData());
                }
                return;
            default:
                this.handler.launchSessionResponseTasksI(this.sessionResponseData);
                return;
        }
    }
}
