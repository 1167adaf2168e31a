// Stand-in for Flutter's MethodCall: a method name and its arguments as the Dart side sent them.
package channel

/**
 * Arguments that are not a map give null here; Flutter throws ClassCastException unless they are
 * null or a JSONObject.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /** The value of [key] when the arguments are a map, else null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
