package app.common

/** Adapts [block] to a suspending function that passes its argument on to it. */
internal fun <T> toSuspendLambda(block: (T) -> Unit): suspend (T) -> Unit = { value -> block(value) }
