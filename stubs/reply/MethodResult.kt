// Stand-in for Flutter's MethodChannel.Result: the reply to one call, given to the Dart side.
package reply

interface MethodResult {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}
