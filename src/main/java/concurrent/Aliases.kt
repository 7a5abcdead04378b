package concurrent

typealias ListenableResult = com.google.common.util.concurrent.ListenableFuture<*>
