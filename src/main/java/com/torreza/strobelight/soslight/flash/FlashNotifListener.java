/*
 * Watches posted notifications and, when a setting allows it, starts FlashService in the
 * foreground to flash for them. Notifications that are ongoing, group summaries or in the call
 * category, and any posted while a call is active, are skipped. The rest are split into those from
 * the default SMS app and all others, each with its own enable flag and its own speed and duration
 * preference keys passed in the start intent.
 */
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

import java.util.Objects;

public final class FlashNotifListener extends NotificationListenerService {
    @Override
    public final void onNotificationPosted(StatusBarNotification statusBarNotification) {
        Notification notification = statusBarNotification.getNotification();
        if (notification == null) {
            return;
        }
        // Ongoing events (0x2), group summaries (0x200) and call notifications do not flash.
        boolean isOngoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
        boolean isGroupSummary = (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0;
        boolean isCallCategory = Notification.CATEGORY_CALL.equals(notification.category);
        if (!isOngoing && !isGroupSummary && !isCallCategory && !CallState.isInCall(this)) {
            // The default SMS package lookup can return null when none is set; Objects.equals
            // compares without throwing in that case.
            boolean fromSmsApp = Objects.equals(statusBarNotification.getPackageName(), Telephony.Sms.getDefaultSmsPackage(this));
            if (fromSmsApp) {
                // Uses the same "flash" preference file and storage context as
                // FlashOnCallReceiver, falling back to this service's own context below API 24.
                Context context = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? createDeviceProtectedStorageContext() : this;
                SharedPreferences sharedPreferences = context.getSharedPreferences("flash", Context.MODE_PRIVATE);
                if (sharedPreferences.getBoolean("flash_sms_enabled", false)) {
                    // The extras carry preference key names rather than speed or duration values.
                    ServiceStarter.startForegroundService(this, new Intent(this, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_sms").putExtra("keyDuration", "flash_duration_sms"));
                    return;
                }
            }
            // An SMS notification whose SMS flag is off also stops here, since this branch runs
            // only for other packages; SMS never falls back to the general notification flag.
            if (!fromSmsApp) {
                Context context = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? createDeviceProtectedStorageContext() : this;
                SharedPreferences sharedPreferences = context.getSharedPreferences("flash", Context.MODE_PRIVATE);
                if (sharedPreferences.getBoolean("flash_noti_enabled", false)) {
                    ServiceStarter.startForegroundService(this, new Intent(this, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_noti").putExtra("keyDuration", "flash_duration_noti"));
                }
            }
        }
    }
}
