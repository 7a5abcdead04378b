/*
 * Names the function type from one untyped value to another.
 */
package B5

typealias a_2 = (Any?) -> Any?
