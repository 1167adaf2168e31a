/*
 * Posts notifications straight to FlashNotifListener and reads which FlashService intent, if any,
 * it started. The default SMS app's notifications start the flash with the sms speed and duration
 * keys, and other apps' notifications use the notification keys. Ongoing events, group summaries,
 * call notifications and anything posted during a call start nothing.
 */
package com.torreza.strobelight.soslight.flash

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telecom.TelecomManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.flashPrefs

@RunWith(RobolectricTestRunner::class)
class FlashNotifListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val listener = Robolectric.buildService(FlashNotifListener::class.java).create().get()

    /**
     * Builds a notification from package pkg with the given flags and category, and returns the
     * service intent started for it, or null.
     */
    private fun post(pkg: String, flags: Int = 0, category: String? = null): Intent? {
        val notification = Notification().apply { this.flags = flags; this.category = category }
        listener.onNotificationPosted(
            StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, 0L)
        )
        return shadowOf(app).nextStartedService
    }

    @Test
    fun smsAppAndOtherAppsStartTheirOwnFlash() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("sms.app")
        // Both settings are on, so each package's result shows which key pair it picks.
        flashPrefs().edit().putBoolean("flash_sms_enabled", true).putBoolean("flash_noti_enabled", true).commit()
        assertEquals("flash_speed_sms", post("sms.app")!!.getStringExtra("keySpeed"))
        val intent = post("chat.app")!!
        assertEquals("flash_start", intent.action)
        assertEquals("flash_speed_noti", intent.getStringExtra("keySpeed"))
        assertEquals("flash_duration_noti", intent.getStringExtra("keyDuration"))
    }

    @Test
    fun ongoingGroupSummaryCallAndInCallNotificationsStartNothing() {
        flashPrefs().edit().putBoolean("flash_noti_enabled", true).commit()
        // Only the notification setting is on, and each of these cases alone is enough to start
        // nothing.
        assertNull(post("chat.app", flags = Notification.FLAG_ONGOING_EVENT))
        assertNull(post("chat.app", flags = Notification.FLAG_GROUP_SUMMARY))
        assertNull(post("chat.app", category = Notification.CATEGORY_CALL))
        // Sets the telecom in-call flag that CallState.isInCall reads.
        shadowOf(app.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).setIsInCall(true)
        assertNull(post("chat.app"))
    }
}
