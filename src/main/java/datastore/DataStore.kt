/*
 * Keeps a file's text in a volatile cell. readState replaces the cell with the file's current
 * text, and close replaces it with a FinalState holding the cause.
 */
package datastore

import java.io.File

/** The state of a store that was closed, with why. */
class FinalState(val cause: Throwable)

/** A store of one file's text: [state] holds the last text read, or a [FinalState] once closed. */
class FileDataStore(private val file: File) {
    val state = State()

    suspend fun readState(@Suppress("UNUSED_PARAMETER") requireLock: Boolean) {
        state.value = file.readText()
    }

    fun close(cause: Throwable) {
        state.value = FinalState(cause)
    }

    class State {
        /**
         * Volatile, so a value set on one thread is seen by readers on other threads.
         */
        @Volatile var value: Any? = null

        fun current() = value
    }
}
