package flash

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import reply.MethodResult

/** Replies to the startFlash call, once, when FlashService reports that the flash stopped (code 1). */
class FlashCallback(
    private val result: MethodResult,
    handler: Handler
) : ResultReceiver(handler) {
    private var replied = false

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultCode == 1 && !replied) {
            replied = true
            result.success(true)
        }
    }
}
