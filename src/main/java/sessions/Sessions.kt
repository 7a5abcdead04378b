/*
 * Models a session's id, its stored data and its change events. New ids come from
 * SessionGenerator, and SessionRepository passes each change straight on to its listener.
 */
package sessions

import java.util.UUID

/** Why the app's session changed. */
enum class ChangeReason { GENERAL }

/** A session's id. */
class SessionDetails(val id: String)

/** The session data kept in the data store: the session and, when the app went to the background, when. */
class SessionData(val details: SessionDetails, val backgroundTime: Any?, val processData: Any?)

/** Makes each new session's details. */
class SessionGenerator {
    /**
     * A random UUID with its four dashes removed, giving 32 hex characters that are not derived
     * from previous.
     */
    fun generate(@Suppress("UNUSED_PARAMETER") previous: SessionDetails?) = SessionDetails(UUID.randomUUID().toString().replace("-", ""))
}

/** The data store of the session data, and what makes a fresh session when its data is lost. */
class SessionStore(val generator: SessionGenerator)

/** Keeps the current session data and tells [listener] of each session change. */
class SessionRepository(var sessionData: SessionData, private val listener: (String, ChangeReason) -> Unit) {
    /**
     * Calls listener right away, on the caller's thread.
     */
    fun onSessionChanged(id: String, reason: ChangeReason) = listener(id, reason)
}
