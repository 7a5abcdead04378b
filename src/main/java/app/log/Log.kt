/*
 * Short local names for the log level and logger registry types.
 */
package app.log

typealias LogLevel = K4.a

typealias Logger = logging.LoggerRegistry
