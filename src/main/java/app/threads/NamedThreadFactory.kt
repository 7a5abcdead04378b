/*
 * Creates threads that all carry the same name, each daemon or not according to the daemon flag.
 */
package app.threads

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    val name: String,
    val daemon: Boolean,
) : ThreadFactory {
    override fun newThread(runnable: Runnable?): Thread =
        Thread(runnable, name).apply {
            isDaemon = daemon
        }
}
