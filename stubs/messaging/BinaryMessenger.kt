// Stand-in for the Flutter engine's messenger: in process, the caller plays the Dart side.
// Method calls go to the handler set on a channel name; events go to the listeners of a stream.
package messaging

import channel.MethodCall
import plugin.MethodCallHandler
import reply.MethodResult

class BinaryMessenger {
    private val handlers = HashMap<String, MethodCallHandler>()
    private val listeners = HashMap<String, MutableList<(Any?) -> Unit>>()

    fun setHandler(channel: String, handler: MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** The Dart side calls [method] on [channel]; a channel with no handler answers notImplemented. */
    fun invokeMethod(channel: String, method: String, arguments: Any?, result: MethodResult) {
        // The call reaches the handler as objects with no encoding, unlike the engine, which
        // passes encoded bytes between the two sides.
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
    }

    /** The Dart side listens on the stream named [stream]. */
    fun listen(stream: String, listener: (Any?) -> Unit) {
        listeners.getOrPut(stream) { mutableListOf() }.add(listener)
    }

    /** The Android side sends [event] to the Dart side on the stream named [stream]. */
    fun send(stream: String, event: Any?) {
        listeners[stream]?.forEach { it(event) }
    }
}
