/*
 * Subclasses reach the shared ExecutionContext through the protected field. With failOnError true,
 * an error is still recorded, but handleError returns false.
 */
package errors

import g7.ExecutionContext

/** Reports each error, and answers that it was handled unless [failOnError] is set. */
open class ErrorHandlerBase(
    @JvmField protected val context: ExecutionContext,
    private val failOnError: Boolean
) {
    open fun handleError(e: Throwable): Boolean {
        ExceptionReporter.report(context, e)
        return !failOnError
    }
}
