/*
 * Caches one component per app. The lock keeps two threads from making two components for the same
 * app, and entries are never removed.
 */
package sessions

import firebase.AppInstance

/** The sessions component of one Firebase app: made once for each app. */
class SessionComponents private constructor(@JvmField val app: AppInstance) {
    companion object {
        private val components = HashMap<AppInstance, SessionComponents>()

        @JvmStatic
        fun forApp(app: AppInstance): SessionComponents = synchronized(components) { components.getOrPut(app) { SessionComponents(app) } }
    }
}
