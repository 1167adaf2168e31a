/*
 * Errors build up in the context's list in the order they are reported.
 */
package errors

import g7.ExecutionContext

object ExceptionReporter {
    /** Records [e] in [context]. */
    @JvmStatic
    fun report(context: ExecutionContext, e: Throwable) {
        context.errors.add(e)
    }
}
