/*
 * ServiceCompat chooses between the int and boolean forms of stopForeground by API level.
 */
package foreground

import android.app.Service
import androidx.core.app.ServiceCompat

object ForegroundCompat {
    /** Leaves the foreground and removes the service's notification. */
    fun stopForegroundCompat(service: Service) {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }
}
