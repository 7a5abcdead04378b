// Stand-in for Firebase Performance's SessionManager: the one session manager of the process.
package com.google.firebase.perf.session

/**
 * Holds nothing in this stub, unlike Firebase's SessionManager, which tracks the current
 * performance session.
 */
class SessionManager private constructor() {
    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
