package lifecycle

typealias ComponentScope = kotlinx.coroutines.CoroutineScope
