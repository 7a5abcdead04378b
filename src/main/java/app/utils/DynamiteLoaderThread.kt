/*
 * A daemon thread, so it never keeps the process alive, that waits on its own monitor until it is
 * interrupted.
 */
package app.utils

/** The thread whose context class loader the dynamically loaded modules' classes are loaded through; it only waits. */
class DynamiteLoaderThread(group: ThreadGroup, name: String) : Thread(group, name) {
    init {
        isDaemon = true
    }

    override fun run() {
        synchronized(this) {
            try {
                // A notify only wakes it into another wait; just an interrupt ends the loop.
                while (true) (this as Object).wait()
            } catch (e: InterruptedException) {
                return
            }
        }
    }
}
