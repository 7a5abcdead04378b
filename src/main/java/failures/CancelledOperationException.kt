/*
 * An unchecked exception for a cancelled operation that keeps its cause.
 */
package failures

class CancelledOperationException(message: String, cause: Throwable) : RuntimeException(message, cause)
