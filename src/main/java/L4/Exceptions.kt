/*
 * Re-exports two app error types under this package.
 */
package L4

typealias AppException = app.error.AppException

typealias ModelSerializationException = app.error.ModelSerializationException
