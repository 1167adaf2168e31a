/*
 * Holds the errors reported while running, in the order they were added.
 */
package g7

/** Where the errors reported while running are recorded. */
class ExecutionContext {
    val errors = mutableListOf<Throwable>()
}
