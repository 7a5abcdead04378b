package errors

/** A player operation that did not finish in time. */
class OperationTimeoutException(message: String) : RuntimeException(message)
