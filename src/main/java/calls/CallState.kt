/*
 * Reads TelecomManager's in-call flag, which the tests set to keep notification and ringing
 * flashes from starting.
 */
package calls

import android.content.Context
import android.telecom.TelecomManager

object CallState {
    /** Whether a call is ringing, dialing, active or on hold. */
    @JvmStatic
    fun isInCall(context: Context): Boolean =
        (context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager).isInCall
}
