/*
 * Sends phone-state broadcasts to the receiver declared in the manifest and checks the
 * FlashService intent it starts. With the call setting on, ringing starts the flash with the call
 * speed and duration keys, and off-hook or idle sends a stop. With the setting off, or while a
 * call is already in progress, nothing is started.
 */
package com.torreza.strobelight.soslight.flash

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.flashPrefs

@RunWith(RobolectricTestRunner::class)
class FlashOnCallReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The system's phone-state broadcast, delivered to the receiver that the manifest declares. */
    private fun phoneState(state: String): Intent? {
        // The receiver runs on the main looper, so the looper is idled before the started service
        // is read.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("state", state))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedService
    }

    @Test
    fun ringingStartsTheCallFlash() {
        flashPrefs().edit().putBoolean("flash_call_enabled", true).commit()
        val intent = phoneState(TelephonyManager.EXTRA_STATE_RINGING)!!
        assertEquals("flash_start", intent.action)
        assertEquals("flash_speed_call", intent.getStringExtra("keySpeed"))
        assertEquals("flash_duration_call", intent.getStringExtra("keyDuration"))
    }

    @Test
    fun offhookAndIdleStopTheFlash() {
        flashPrefs().edit().putBoolean("flash_call_enabled", true).commit()
        // Off-hook (answered) and idle (ended) each send a stop.
        assertEquals("flash_stop", phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)!!.action)
        assertEquals("flash_stop", phoneState(TelephonyManager.EXTRA_STATE_IDLE)!!.action)
    }

    @Test
    fun nothingStartsWhileInACallOrWithTheSettingOff() {
        // With the setting off, neither a start nor a stop is sent.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_IDLE))

        flashPrefs().edit().putBoolean("flash_call_enabled", true).commit()
        shadowOf(app.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).setIsInCall(true)
        // The in-call flag blocks even a ringing call while the setting is on.
        assertNull(phoneState(TelephonyManager.EXTRA_STATE_RINGING))
    }
}
