/*
 * Keeps a session's token with its expiry, and the current profile, which the profile request's
 * callback fills in.
 */
package session

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/** A signed-in user's access token, good until [expires] (milliseconds since the epoch). */
class SessionInfo(val token: String, val expires: Long) {
    /**
     * Expiry is inclusive: at exactly expires, the token already counts as expired.
     */
    val isExpired get() = System.currentTimeMillis() >= expires
}

/** The signed-in user's profile as the profile request gave it, or null. */
object ProfileStore {
    @Volatile var currentProfile: JSONObject? = null
        private set

    fun instance() = this

    fun update(profile: Any?, @Suppress("UNUSED_PARAMETER") writeToCache: Boolean) {
        // Null clears the profile; a non-null value that is not a JSONObject throws
        // ClassCastException.
        currentProfile = profile as JSONObject?
    }
}

/** Takes the profile request's answer; kind 0 makes the user's profile the current one. */
class SessionOptions(@JvmField val kind: Int) : Callback {
    override fun onResponse(call: Call, response: Response) {
        // The body is read before use closes the response; a body that is not JSON throws out of
        // onResponse.
        val profile = response.use { if (it.isSuccessful) JSONObject(it.body!!.string()) else null }
        if (profile == null) Log.e("Profile", "Profile request failed: HTTP " + response.code) else SessionHolder.shared.instance().update(profile, true)
    }

    override fun onFailure(call: Call, e: IOException) {
        Log.e("Profile", "Got unexpected exception: $e")
    }
}
