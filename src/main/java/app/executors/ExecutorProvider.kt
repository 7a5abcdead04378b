/*
 * Exposes Guava's direct executor, under which an exception from a task reaches whoever submitted
 * it.
 */
package app.executors

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object ExecutorProvider {
    /** Runs each task on the thread that hands it over. */
    fun direct(): Executor = MoreExecutors.directExecutor()
}
