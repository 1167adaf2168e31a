/*
 * Wraps two API 33 calls: reading the typed "callback" extra, which gives null when it is absent,
 * and turning the torch on at a chosen strength.
 */
package compat

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.ResultReceiver

object FlashCompat {
    /** The "callback" extra, read the typed way of API 33+. */
    fun getResultReceiverExtra(intent: Intent): ResultReceiver? =
        intent.getParcelableExtra("callback", ResultReceiver::class.java)

    /** Switches the torch on the API 33+ way, at the camera's strongest level. */
    fun setTorchModeCompat(cameraManager: CameraManager, torchId: String) {
        // A camera that reports no maximum strength falls back to level 1.
        val level = cameraManager.getCameraCharacteristics(torchId)
            .get(CameraCharacteristics.FLASH_INFO_STRENGTH_MAXIMUM_LEVEL) ?: 1
        cameraManager.turnOnTorchWithStrengthLevel(torchId, level)
    }
}
