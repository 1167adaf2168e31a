/*
 * Carries FlashService's stop report back to the pending channel reply. onReceiveResult runs on
 * the given handler's thread, and any code other than 1 is ignored.
 */
package flash

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import reply.MethodResult

/** Replies to the startFlash call when FlashService reports that the flash stopped (code 1). */
class FlashCallback(
    private val result: MethodResult,
    handler: Handler
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 1) {
            result.success(true)
        }
    }
}
