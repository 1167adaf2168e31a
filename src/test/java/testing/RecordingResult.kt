/*
 * Turns error and notImplemented replies into strings and drops error details, so that all replies
 * print in one list.
 */
package testing

import reply.MethodResult

/** Plays the Dart side of one call: keeps each reply as it arrives. */
class RecordingResult : MethodResult {
    val replies = mutableListOf<Any?>()

    override fun success(result: Any?) {
        replies += result
    }

    override fun error(code: String, message: String?, details: Any?) {
        replies += "error $code: $message"
    }

    override fun notImplemented() {
        replies += "notImplemented"
    }
}
