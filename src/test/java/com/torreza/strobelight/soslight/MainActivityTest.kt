/*
 * Checks that a running MainActivity answers the flash channel and streams torch changes to its
 * event channel. It also checks that destroying the activity stops the stream.
 */
package com.torreza.strobelight.soslight

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import testing.RecordingResult

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startAnswersFlashChannelStreamsTorchChangesAndUnregistersOnDestroy() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val result = RecordingResult()
        activity.messenger.invokeMethod("flash_channel", "callDuration", null, result)
        // callDuration's default is 10.
        assertEquals(listOf<Any?>(10), result.replies)

        val events = mutableListOf<Any?>()
        activity.messenger.listen(activity.eventChannelId) { events += it }
        val cameraManager = activity.cameraManager
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        cameraManager.setTorchMode("0", true)
        // Torch changes reach the callback through the main looper, so the looper is idled before
        // events is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(true), events)

        controller.destroy()
        cameraManager.setTorchMode("0", false)
        shadowOf(Looper.getMainLooper()).idle()
        // After destroy the off change is not sent, and events still holds only the first true.
        assertEquals(listOf<Any?>(true), events)
    }
}
