package flash

import com.torreza.strobelight.soslight.flash.FlashService
import kotlinx.coroutines.delay

/** Turns the flash off once the timeout has passed. The wait is capped at two minutes. */
class FlashAutoOffJob(
    private val timeoutMillis: Long,
    private val service: FlashService
) {
    suspend fun execute() {
        val MAX_TIMEOUT = 120_000L
        // A timeout of 300_000 waits only 120_000 ms; zero or negative turns off immediately.
        delay(timeoutMillis.coerceAtMost(MAX_TIMEOUT))
        service.stopFlash()
    }
}
