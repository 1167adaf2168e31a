/*
 * Reacts to phone state broadcasts: when call flashing is enabled, a ringing state starts
 * FlashService in the foreground with the call speed and duration keys, and an off-hook or idle
 * state sends it a stop action.
 */
package com.torreza.strobelight.soslight.flash;

import compat.ServiceStarter;

import calls.CallState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class FlashOnCallReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        // Broadcasts without a state extra are ignored.
        if (state != null) {
            // Settings live in device-protected storage so they are readable before unlock.
            Context storageContext = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.createDeviceProtectedStorageContext() : context;
            SharedPreferences sharedPreferences = storageContext.getSharedPreferences("flash", Context.MODE_PRIVATE);
            if (sharedPreferences.getBoolean("flash_call_enabled", false)) {
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    // Ringing while another call is already active does not start flashing.
                    if (!CallState.isInCall(context)) {
                        ServiceStarter.startForegroundService(context, new Intent(context, FlashService.class).setAction("flash_start").putExtra("keySpeed", "flash_speed_call").putExtra("keyDuration", "flash_duration_call"));
                    }
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // The stop is sent only while the call setting is on; turning it off during a
                    // ring leaves any running flash untouched by this receiver.
                    context.startService(new Intent(context, FlashService.class).setAction("flash_stop"));
                }
            }
        }
    }
}
