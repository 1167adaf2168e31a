package com.torreza.strobelight.soslight.flash;

import compat.ServiceStarter;

import calls.CallState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import kotlin.jvm.internal.Intrinsics;

public final class FlashOnCallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String stringExtra = intent.getStringExtra("state");
        if (stringExtra != null) {
            // Settings live in device-protected storage so they are readable before unlock.
            Context context2 = Build.VERSION.SDK_INT >= 24 ? context.createDeviceProtectedStorageContext() : context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences("flash", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            if (sharedPreferences.getBoolean("flash_call_enabled", false)) {
                if (stringExtra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    if (!CallState.isInCall(context)) {
                        ServiceStarter.startForegroundService(context, new Intent(context, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_call").putExtra("keyDuration", "flash_duration_call"));
                    }
                } else if (stringExtra.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || stringExtra.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    context.startService(new Intent(context, FlashService.class).setAction("flash_stop"));
                }
            }
        }
    }
}
