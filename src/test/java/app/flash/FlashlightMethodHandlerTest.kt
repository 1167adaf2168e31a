/*
 * Drives the "flash_channel" method channel through the activity's messenger and checks the
 * replies a RecordingResult collects. It covers the settings getters and setters with their
 * defaults and storage keys, the flashlight timer, startFlash and stopFlash sending intents to
 * FlashService, an unknown method, and the emoji metadata load. The startFlash reply arrives only
 * later, through the FlashCallback handed to FlashService, so that test runs the service and
 * advances the main looper's clock.
 */
package app.flash

import android.content.ComponentName
import android.os.Looper
import android.os.ResultReceiver
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import com.torreza.strobelight.soslight.MainActivity
import com.torreza.strobelight.soslight.flash.FlashService
import flash.FlashCallback
import java.time.format.DateTimeParseException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.RecordingResult
import testing.addFlashCamera
import testing.flashPrefs

@RunWith(RobolectricTestRunner::class)
class FlashlightMethodHandlerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each call gets a fresh recorder. Judging by the asserts, a success adds its value, an error
     * adds the string "error code: message", and an unknown method adds "notImplemented".
     */
    private fun call(method: String, arguments: Any? = null): List<Any?> {
        val result = RecordingResult()
        activity.messenger.invokeMethod("flash_channel", method, arguments, result)
        return result.replies
    }

    @Test
    fun settingsHaveTheirDefaultsAndStoreUnderTheKeysTheFlashPartsRead() {
        // getter, setter, key, default, value to set
        val settings = listOf(
            listOf("appNotiEnabled", "setAppNotiEnabled", "flash_noti_enabled", false, true),
            listOf("callEnabled", "setCallEnabled", "flash_call_enabled", false, true),
            listOf("smsEnabled", "setSmsEnabled", "flash_sms_enabled", false, true),
            listOf("appNotiDuration", "setAppNotiDuration", "flash_duration_noti", 3, 7),
            listOf("callDuration", "setCallDuration", "flash_duration_call", 10, 20),
            listOf("smsDuration", "setSmsDuration", "flash_duration_sms", 3, 5),
            listOf("appNotiSpeed", "setAppNotiSpeed", "flash_speed_noti", 0.5, 0.25),
            listOf("callSpeed", "setCallSpeed", "flash_speed_call", 0.5, 0.75),
            listOf("smsSpeed", "setSmsSpeed", "flash_speed_sms", 0.5, 1.5),
            listOf("disableWhenUsing", "setDisableWhenUsing", "disable_when_using", false, true),
            listOf("saveBattery", "setSaveBattery", "save_battery", false, true),
            listOf("vibrateMode", "setVibrateMode", "vibrate_mode", true, false),
            listOf("silentMode", "setSilentMode", "silent_mode", true, false),
            listOf("ringtoneMode", "setRingtoneMode", "ringtone_mode", true, false),
            listOf("dndFlashOff", "setDndFlashOff", "do_not_disturb", false, true)
        )
        // For each row, the getter first answers the default and the setter answers true. The
        // getter then answers the new value, and the preferences hold it under the key.
        for (row in settings) {
            val (getter, setter, key) = row.take(3).map { it as String }
            // The default and the new value differ in every row, so a setter that stored nothing
            // would fail the second getter check.
            val (default, value) = row.drop(3)
            assertEquals(getter, listOf(default), call(getter))
            assertEquals(setter, listOf<Any?>(true), call(setter, value))
            assertEquals(getter, listOf(value), call(getter))
            val stored = flashPrefs().all[key]
            assertEquals(key, value, if (stored is Float) stored.toDouble() else stored)
        }
        // A Dart int may arrive as a Long.
        call("setCallDuration", 30L)
        // The Long 30 is stored and read back as the Int 30.
        assertEquals(listOf<Any?>(30), call("callDuration"))
    }

    @Test
    fun flashlightTimerComesBackAsSavedAndABadTimeKeepsTheStoredOne() {
        assertEquals(listOf<Any?>(null), call("flashlightTimer"))
        call("saveFlashlightTimer", mapOf("enabled" to true, "from" to "22:00", "to" to "07:30:00"))
        // The "to" time "07:30:00" comes back as "07:30" because LocalTime's text form drops zero
        // seconds.
        val saved = listOf<Any?>(mapOf("enabled" to true, "from" to "22:00", "to" to "07:30"))
        assertEquals(saved, call("flashlightTimer"))

        // "7:30" lacks a two-digit hour, so LocalTime.parse throws, and the exception escapes
        // invokeMethod instead of becoming an error reply.
        assertThrows(DateTimeParseException::class.java) {
            call("saveFlashlightTimer", mapOf("enabled" to false, "from" to "7:30", "to" to "08:00"))
        }
        // The earlier timer is unchanged, so a failed parse stores nothing.
        assertEquals(saved, call("flashlightTimer"))
    }

    @Test
    fun startFlashStartsTheServiceAndRepliesWhenItStops() {
        addFlashCamera()
        val result = RecordingResult()
        activity.messenger.invokeMethod(
            "flash_channel", "startFlash",
            mapOf("keySpeed" to "flash_speed_sms", "keyDuration" to "flash_duration_sms"), result
        )
        // nextStartedService returns and removes the oldest intent that the app started.
        val intent = shadowOf(activity.application).nextStartedService
        assertEquals(ComponentName(activity, FlashService::class.java), intent.component)
        assertEquals("flash_start", intent.action)
        assertEquals("flash_speed_sms", intent.getStringExtra("keySpeed"))
        assertEquals("flash_duration_sms", intent.getStringExtra("keyDuration"))
        assertTrue(intent.getParcelableExtra("callback", ResultReceiver::class.java) is FlashCallback)

        // The service runs this same intent, so its FlashCallback answers this test's result.
        val service = Robolectric.buildService(FlashService::class.java, intent).create().startCommand(0, 1).get()
        // After 2 seconds of main-looper time there is still no reply. One more second later the
        // service has stopped itself and FlashCallback has answered true. The sms duration's
        // default is 3.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertEquals(emptyList<Any?>(), result.replies)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(listOf<Any?>(true), result.replies)
    }

    @Test
    fun startFlashWithAMissingKeyAnswersAnErrorAndStopFlashSendsStop() {
        // With keyDuration missing, the reply is an error and no service is started.
        assertEquals(
            listOf<Any?>("error flash_error: keySpeed or keyDuration is null"),
            call("startFlash", mapOf("keySpeed" to "flash_speed_call"))
        )
        assertNull(shadowOf(activity.application).nextStartedService)

        // stopFlash answers true at once and sends FlashService a "flash_stop" intent.
        assertEquals(listOf<Any?>(true), call("stopFlash"))
        assertEquals("flash_stop", shadowOf(activity.application).nextStartedService.action)
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals(listOf<Any?>("notImplemented"), call("flashTwice"))
    }

    @Test
    fun loadReportsToTheCallbackFromTheEmojiCompatInitializerThread() {
        // load answers on another thread, so the test waits on a latch.
        val done = CountDownLatch(1)
        // These fields are written on the loader thread and read after await; the countDown/await
        // pair makes the writes visible.
        var thread: String? = null
        var failure: Throwable? = null
        FlashlightMethodHandler(activity).load(object : EmojiCompat.MetadataRepoLoaderCallback() {
            override fun onLoaded(metadataRepo: MetadataRepo) {
                thread = Thread.currentThread().name
                done.countDown()
            }

            override fun onFailed(throwable: Throwable?) {
                thread = Thread.currentThread().name
                failure = throwable
                done.countDown()
            }
        })
        // await returns false on timeout, which fails the assert instead of hanging the test.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        // The callback must run on a thread named "EmojiCompatInitializer". The expected message
        // is the one LoaderTask throws when DefaultEmojiCompatConfig.create returns null.
        assertEquals("EmojiCompatInitializer", thread)
        // Robolectric's device has no emoji font provider.
        assertEquals("EmojiCompat font provider not available on this device.", failure?.message)
    }
}
