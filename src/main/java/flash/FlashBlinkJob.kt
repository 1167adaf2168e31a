/*
 * Each blink cycle rereads the interval, in seconds, from the "flash" preferences file, so a
 * changed value applies from the next cycle; both the on and off phases use it.
 */
package flash

import android.content.Context
import android.os.Build
import com.torreza.strobelight.soslight.flash.FlashService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Switches the torch on and off, using the interval stored under [prefKey],
 * until the job is no longer active. The torch is left off afterwards.
 */
class FlashBlinkJob(
    private val service: FlashService,
    private val prefKey: String,
    private val cameraId: String
) {
    suspend fun execute(coroutineScope: CoroutineScope) {
        try {
            while (true) {
                // A cancel during delay throws instead of reaching this check; the finally block
                // then switches the torch off.
                val job = coroutineScope.coroutineContext[Job]
                if (job != null && !job.isActive) break

                val pref = context(service)
                    .getSharedPreferences("flash", Context.MODE_PRIVATE)

                // With no stored value, 0.5 gives 500 ms on, then 500 ms off.
                val interval = pref.getFloat(prefKey, 0.5f)

                FlashService.setTorchMode(service, cameraId, true)
                delay((interval * 1000).toLong())

                FlashService.setTorchMode(service, cameraId, false)
                delay((interval * 1000).toLong())
            }
        } finally {
            FlashService.setTorchMode(service, cameraId, false)
        }
    }

    private fun context(service: FlashService): Context {
        // From Android N, device-protected storage is used, which can be read before the user
        // first unlocks the device.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.applicationContext.createDeviceProtectedStorageContext()
        } else {
            service.applicationContext
        }
    }
}
