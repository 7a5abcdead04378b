/*
 * Second names for the log level enum and the logger.
 */
package K4

typealias a_2 = a

typealias b_2 = b
