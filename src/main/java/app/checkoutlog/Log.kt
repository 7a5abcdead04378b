/*
 * Local names for the log level type and the logger registry.
 */
package app.checkoutlog

typealias LogLevel = K4.a

typealias LoggerHolder = logging.LoggerRegistry
