/*
 * Creates worker threads numbered in creation order by a counter that only grows.
 */
package threads

import java.util.concurrent.ThreadFactory

/** Names its threads flutter-worker-0, flutter-worker-1, ... */
class WorkerThreadFactory : ThreadFactory {
    var threadCount = 0

    override fun newThread(r: Runnable) = Thread(r, "flutter-worker-" + threadCount++)
}
