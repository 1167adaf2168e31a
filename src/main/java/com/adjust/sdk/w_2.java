/*
 * Runs one event-tracking follow-up for an ActivityHandler, picked by kind: report a success or a
 * failure to the matching listener in the handler's config, or, for any other kind, pass the
 * response to launchEventResponseTasksI.
 */
package com.adjust.sdk;

public final class w_2 implements Runnable {
    public final int kind;
    public final ActivityHandler handler;
    public final EventResponseData eventResponseData;

    public w_2(ActivityHandler activityHandler, EventResponseData eventResponseData, int kind) {
        this.kind = kind;
        this.handler = activityHandler;
        this.eventResponseData = eventResponseData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityHandler activityHandler = this.handler;
                // The listener gets only the success view of the response; if the config or the
                // listener is null the result is dropped without notice.
                if (!(activityHandler.adjustConfig == null || activityHandler.adjustConfig.onEventTrackingSucceededListener == null)) {
                    activityHandler.adjustConfig.onEventTrackingSucceededListener.onEventTrackingSucceeded(this.eventResponseData.getSuccessResponseData());
                }
                return;
            case 1:
                ActivityHandler activityHandler2 = this.handler;
                if (!(activityHandler2.adjustConfig == null || activityHandler2.adjustConfig.onEventTrackingFailedListener == null)) {
                    activityHandler2.adjustConfig.onEventTrackingFailedListener.onEventTrackingFailed(this.eventResponseData.getFailureResponseData());
                }
                return;
            default:
                // Every kind other than 0 and 1 lands here, so an out-of-range kind still launches
                // the response tasks.
                this.handler.launchEventResponseTasksI(this.eventResponseData);
                return;
        }
    }
}
