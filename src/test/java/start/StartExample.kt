/*
 * The calls go through activity.messenger only after setup has brought the activity up, and each
 * call gets a fresh RecordingResult and one printed line.
 */
package start

import com.torreza.strobelight.soslight.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.RecordingResult

/**
 * The start example (not a test, not in the default run): launches MainActivity under Robolectric
 * and plays the Dart side for a few flash_channel calls, printing what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Getters follow setters so that the output shows whether each write took. The timer's
        // from and to use different time formats, and noSuchMethod shows the reply to an unknown
        // name.
        val calls = listOf(
            "callEnabled" to null,
            "setCallEnabled" to true,
            "callEnabled" to null,
            "setCallSpeed" to 0.25,
            "callSpeed" to null,
            "saveFlashlightTimer" to mapOf("enabled" to true, "from" to "22:00", "to" to "06:30:00"),
            "flashlightTimer" to null,
            "startFlash" to mapOf("keySpeed" to "flash_speed_call"),
            "noSuchMethod" to null
        )
        for ((method, arguments) in calls) {
            val result = RecordingResult()
            activity.messenger.invokeMethod("flash_channel", method, arguments, result)
            // An empty reply list prints nothing after the arrow, which marks a call that was
            // never answered.
            println("flash_channel $method($arguments) -> ${result.replies.joinToString()}")
        }
    }
}
