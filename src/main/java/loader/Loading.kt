package loader

typealias LoadCallback = androidx.media3.exoplayer.upstream.Loader.Callback<androidx.media3.exoplayer.upstream.Loader.Loadable>

typealias LoadTask = androidx.media3.exoplayer.upstream.Loader.Loadable

typealias RetryDecision = androidx.media3.exoplayer.upstream.Loader.LoadErrorAction

typealias LoadRunner = androidx.media3.exoplayer.upstream.Loader

/** Throws the error that stopped a load, if there is one. */
interface ErrorThrower {
    fun maybeThrowError()
}

typealias Loadable = androidx.media3.exoplayer.upstream.Loader.Loadable

typealias ErrorAction = androidx.media3.exoplayer.upstream.Loader.LoadErrorAction

typealias TaskLoader = androidx.media3.exoplayer.upstream.Loader

/** A load whose data [parse] turns into [result]; [dataSource] keeps the URI it was read from. */
class ParsingTask(@JvmField val taskId: Long, @JvmField val dataType: Int, private val parse: () -> Any?) : Loadable {
    class Source {
        @JvmField
        var lastUri: android.net.Uri? = null
    }

    @JvmField
    val dataSource = Source()

    @Volatile
    var result: Any? = null
        private set

    override fun cancelLoad() {}

    override fun load() {
        result = parse()
    }
}
