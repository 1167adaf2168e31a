// Stand-in for Flutter's MethodCallHandler: answers calls made on a MethodChannel.
package plugin

import channel.MethodCall
import reply.MethodResult

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResult)
}
