/*
 * An alias for a function that takes no arguments and returns T.
 */
package zf

typealias a_2<T> = () -> T
