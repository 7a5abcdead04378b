package loader

typealias LoadCallback = androidx.media3.exoplayer.upstream.Loader.Callback<androidx.media3.exoplayer.upstream.Loader.Loadable>

typealias LoadTask = androidx.media3.exoplayer.upstream.Loader.Loadable

typealias RetryDecision = androidx.media3.exoplayer.upstream.Loader.LoadErrorAction

typealias LoadRunner = androidx.media3.exoplayer.upstream.Loader

/** Throws the error that stopped a load, if there is one. */
interface ErrorThrower {
    fun maybeThrowError()
}
