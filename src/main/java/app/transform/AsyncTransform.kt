package app.transform

typealias AsyncTransform = com.google.common.util.concurrent.AsyncFunction<Any?, Any?>
