package futures

typealias Completer = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
