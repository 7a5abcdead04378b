/*
 * Names the type of a suspending block that takes nothing and returns nothing.
 */
package functions

typealias SuspendBlock = suspend () -> Unit
