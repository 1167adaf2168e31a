/*
 * CameraManager calls onTorchModeChanged once per camera. The camera id is dropped, so each
 * camera's change reaches the stream as a bare Boolean.
 */
package torch

import android.hardware.camera2.CameraManager
import messaging.BinaryMessenger

/** Sends each torch on/off change to the Dart side on the stream named [streamName]. */
class TorchCallback(
    private val messenger: BinaryMessenger,
    private val streamName: String
) : CameraManager.TorchCallback() {
    override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
        messenger.send(streamName, enabled)
    }
}
