// Stand-in for Flutter's MethodChannel: registers a handler for a channel name on the messenger.
package channel

import messaging.BinaryMessenger
import plugin.MethodCallHandler

/**
 * codec is stored but never used; in Flutter the codec encodes every call and reply.
 */
class MethodChannel(private val messenger: BinaryMessenger, private val name: String, val codec: Int) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setHandler(name, handler)
    }
}
