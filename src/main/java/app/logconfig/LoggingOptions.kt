/*
 * Carries one log level, as an int, for logging setup.
 */
package app.logconfig

class LoggingOptions(@JvmField val logLevel: Int)
