/*
 * Logs at error level under the tag "FlashAlert" and includes the stack trace.
 */
package helpers

import android.util.Log

fun logThrowable(e: Throwable) {
    Log.e("FlashAlert", e.message, e)
}
