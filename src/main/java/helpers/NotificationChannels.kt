/*
 * register must run before channel(); otherwise the lateinit field throws
 * UninitializedPropertyAccessException. The channel has low importance.
 */
package helpers

import android.app.NotificationChannel
import android.app.NotificationManager

/** The channel "flash_on_call" that FlashService's foreground notification is posted on. */
object NotificationChannels {
    private lateinit var channel: NotificationChannel

    fun register() {
        channel = NotificationChannel("flash_on_call", "Flash alerts", NotificationManager.IMPORTANCE_LOW)
    }

    fun channel(): NotificationChannel = channel
}
