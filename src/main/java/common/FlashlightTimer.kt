/*
 * Reads the flashlight timer back from a JSON string kept in the "flash" preferences and turns its
 * two times into LocalTime values.
 */
package common

import android.content.Context
import android.os.Build
import java.time.LocalTime
import org.json.JSONObject

class FlashlightTimer(val enabled: Boolean, val from: LocalTime, val to: LocalTime)

/** The timer that saveFlashlightTimer stored in the "flash" preferences, or null when none is. */
val Context.flashlightTimer: FlashlightTimer?
    get() {
        /**
         * From API 24 the preferences come from device-protected storage, which can be read before
         * the user unlocks the device; older versions use normal storage.
         */
        val json = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) createDeviceProtectedStorageContext() else this)
            .getSharedPreferences("flash", Context.MODE_PRIVATE)
            .getString("flashlight_timer", null) ?: return null
        /**
         * A malformed string or a missing field throws JSONException, and a badly formed time
         * throws DateTimeParseException; "7:30", for example, lacks a two-digit hour.
         */
        val timer = JSONObject(json)
        return FlashlightTimer(
            timer.getBoolean("enabled"),
            LocalTime.parse(timer.getString("from")),
            LocalTime.parse(timer.getString("to"))
        )
    }
