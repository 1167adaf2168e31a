package com.torreza.strobelight.soslight.flash;

import compat.ServiceStarter;

import calls.CallState;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import kotlin.jvm.internal.Intrinsics;

public final class FlashNotifListener extends NotificationListenerService {
    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Intrinsics.checkNotNullParameter(statusBarNotification, "");
        Notification notification = statusBarNotification.getNotification();
        if (notification == null) {
            return;
        }
        // Ongoing events (0x2), group summaries (0x200) and call notifications do not flash.
        boolean isGroupSummary = false;
        boolean isOngoing = (notification.flags & 2) != 0;
        if ((notification.flags & 512) != 0) {
            isGroupSummary = true;
        }
        boolean isCallCategory = Intrinsics.areEqual((Object) notification.category, (Object) "call");
        if (!isOngoing && !isGroupSummary && !isCallCategory && !CallState.isInCall(this)) {
            boolean fromSmsApp = Intrinsics.areEqual((Object) statusBarNotification.getPackageName(), (Object) Telephony.Sms.getDefaultSmsPackage(this));
            if (fromSmsApp) {
                Context context = Build.VERSION.SDK_INT >= 24 ? createDeviceProtectedStorageContext() : this;
                SharedPreferences sharedPreferences = context.getSharedPreferences("flash", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                if (sharedPreferences.getBoolean("flash_sms_enabled", false)) {
                    ServiceStarter.startForegroundService(this, new Intent(this, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_sms").putExtra("keyDuration", "flash_duration_sms"));
                    return;
                }
            }
            if (!fromSmsApp) {
                Context context2 = Build.VERSION.SDK_INT >= 24 ? createDeviceProtectedStorageContext() : this;
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences("flash", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
                if (sharedPreferences2.getBoolean("flash_noti_enabled", false)) {
                    ServiceStarter.startForegroundService(this, new Intent(this, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_noti").putExtra("keyDuration", "flash_duration_noti"));
                }
            }
        }
    }
}
