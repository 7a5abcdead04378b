/*
 * Names the type of functions that take nothing and return anything.
 */
package Ag

typealias o = () -> Any?
