package producers

typealias Producer = kotlinx.coroutines.Deferred<Any?>
