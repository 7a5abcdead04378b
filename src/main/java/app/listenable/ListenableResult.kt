package app.listenable

typealias ListenableResult = com.google.common.util.concurrent.ListenableFuture<Any?>
