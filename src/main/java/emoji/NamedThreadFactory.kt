/*
 * new Thread gives each made thread the creating thread's priority and daemon status, and all of
 * them share one name.
 */
package emoji

import java.util.concurrent.ThreadFactory

/** Gives every thread it makes the name [name]. */
class NamedThreadFactory(private val name: String, private val kind: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
