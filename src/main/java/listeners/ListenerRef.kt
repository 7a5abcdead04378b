package listeners

typealias ListenerRef = com.google.common.util.concurrent.ListenableFuture<Any?>
