package sdkaccess

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import session.SessionInfo

/**
 * Holds the current session in a volatile static field and turns resolvers into futures.
 */
object JsonListCodec {
    /** The signed-in user's access token, or null. */
    @Volatile @JvmStatic var current: SessionInfo? = null

    fun currentSession() = current

    /**
     * No session counts as inactive, since null == false is false.
     */
    fun isSessionActive() = current?.isExpired == false

    /** A future that [resolver] completes. */
    fun wrap(resolver: CallbackToFutureAdapter.Resolver<Any?>): ListenableFuture<Any?> = CallbackToFutureAdapter.getFuture(resolver)
}
