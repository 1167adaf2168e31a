/*
 * Drives FlashService under Robolectric with start and stop intents, advances the main looper's
 * clock, and then checks three things: the shadow torch of camera "0", the result codes sent to
 * callback, and the service's stop flags. Tests seed the mode's speed and duration keys in
 * flashPrefs before starting, since the service reads them when a start arrives. codes is shared
 * by every start in a test, so it lists all results in order.
 */
package com.torreza.strobelight.soslight.flash

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.addFlashCamera
import testing.flashPrefs

@RunWith(RobolectricTestRunner::class)
class FlashServiceTest {
    private val codes = mutableListOf<Int>()
    /**
     * With a null Handler, ResultReceiver.send calls onReceiveResult directly on the sending
     * thread, so codes fills as soon as the service reports.
     */
    private val callback = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            codes += resultCode
        }
    }

    /**
     * The mode only picks the preference keys the service reads: "noti" gives flash_speed_noti and
     * flash_duration_noti.
     */
    private fun start(mode: String) =
        Intent(RuntimeEnvironment.getApplication(), FlashService::class.java).setAction("flash_start")
            .putExtra("keySpeed", "flash_speed_$mode").putExtra("keyDuration", "flash_duration_$mode")
            .putExtra("callback", callback)

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    @Test
    fun flashStartBlinksAtTheStoredSpeedAndStopsAfterTheStoredDuration() {
        val camera = shadowOf(addFlashCamera())
        // Speed 0.25 and duration 1 are expected to give 250 ms on and off phases and a one-second
        // run: on at 0, off at 250, on at 500, and off with code 1 at 1000.
        flashPrefs().edit().putFloat("flash_speed_noti", 0.25f).putInt("flash_duration_noti", 1).commit()
        val service = Robolectric.buildService(FlashService::class.java, start("noti")).create().startCommand(0, 1).get()
        idleFor(0)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertTrue(camera.getTorchMode("0"))
        idleFor(250)
        assertFalse(camera.getTorchMode("0"))
        idleFor(250)
        assertTrue(camera.getTorchMode("0"))
        assertEquals(emptyList<Int>(), codes)

        idleFor(500)
        assertFalse(camera.getTorchMode("0"))
        assertEquals(listOf(1), codes)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aCallFlashIsNotReplacedByANotificationStart() {
        addFlashCamera()
        val controller = Robolectric.buildService(FlashService::class.java, start("call")).create().startCommand(0, 1)
        controller.withIntent(start("noti")).startCommand(0, 2)
        // A noti start must not replace the call run: with no stored prefs, the call run is
        // expected to stop itself between nine and ten seconds.
        idleFor(9_000)
        assertFalse(shadowOf(controller.get()).isStoppedBySelf)
        idleFor(1_000)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun aStartWithoutDurationOutlivesTheEarlierRunsTimer() {
        addFlashCamera()
        flashPrefs().edit().putInt("flash_duration_noti", 1).putInt("flash_duration_call", 0).commit()
        val controller = Robolectric.buildService(FlashService::class.java, start("noti")).create().startCommand(0, 1)
        controller.withIntent(start("call")).startCommand(0, 2)
        idleFor(2_000)
        // The call start has duration 0, so the noti run's one-second timer, due after one second,
        // must not end the call run.
        assertEquals(emptyList<Int>(), codes)

        controller.withIntent(Intent().setAction("flash_stop")).startCommand(0, 3)
        controller.withIntent(start("noti")).startCommand(0, 4)
        // This is written after the previous start has read 1, so only the next start runs with no
        // duration, and the old one-second timer must not stop it; the two codes come from the two
        // stops.
        flashPrefs().edit().putInt("flash_duration_noti", 0).commit()
        controller.withIntent(Intent().setAction("flash_stop")).startCommand(0, 5)
        controller.withIntent(start("noti")).startCommand(0, 6)
        idleFor(2_000)
        assertEquals(listOf(1, 1), codes)
    }

    @Test
    fun flashStopTurnsTheTorchOffAndStops() {
        val camera = shadowOf(addFlashCamera())
        val controller = Robolectric.buildService(FlashService::class.java, start("sms")).create().startCommand(0, 1)
        idleFor(0)
        assertTrue(camera.getTorchMode("0"))
        controller.withIntent(Intent().setAction("flash_stop")).startCommand(0, 2)
        idleFor(2_000)
        assertFalse(camera.getTorchMode("0"))
        assertEquals(listOf(1), codes)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun withoutAFlashUnitAStartStopsAtOnce() {
        // No flash camera was added, so the start reports 1 and stops within startCommand, with no
        // looper idling.
        val service = Robolectric.buildService(FlashService::class.java, start("call")).create().startCommand(0, 1).get()
        assertEquals(listOf(1), codes)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
