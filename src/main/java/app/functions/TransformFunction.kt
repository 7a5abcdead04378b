/*
 * A function from any value, possibly null, to any value, possibly null.
 */
package app.functions

typealias TransformFunction = (Any?) -> Any?
