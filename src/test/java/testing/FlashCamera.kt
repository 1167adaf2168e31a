/*
 * Test helpers that prepare Robolectric's shadow camera service and the shared "flash" preferences
 * that tests seed before starting the flash service.
 */
package testing

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Gives the device camera "0" with a flash unit; returns the camera manager. */
fun addFlashCamera(): CameraManager {
    val cameraManager = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    // Setting FLASH_INFO_AVAILABLE is what gives camera "0" a flash unit; the shadow manager lists
    // no cameras until addCamera.
    shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
    shadowOf(cameraManager).addCamera("0", characteristics)
    return cameraManager
}

/** The "flash" preferences that every part of the app reads, in device-protected storage. */
fun flashPrefs() = RuntimeEnvironment.getApplication()
    .createDeviceProtectedStorageContext().getSharedPreferences("flash", Context.MODE_PRIVATE)
