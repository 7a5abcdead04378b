package sdkaccess

import androidx.concurrent.futures.CallbackToFutureAdapter
import listeners.ListenerRef
import session.SessionInfo

object JsonListCodec {
    /** The signed-in user's access token, or null. */
    @Volatile @JvmStatic var current: SessionInfo? = null

    fun currentSession() = current

    fun isSessionActive() = current?.isExpired == false

    /** A future that [resolver] completes. */
    fun wrap(resolver: CallbackToFutureAdapter.Resolver<Any?>): ListenerRef = CallbackToFutureAdapter.getFuture(resolver)
}
