/*
 * A mutable box for one value of any type, possibly null.
 */
package app.holder

class ObjectRef(@JvmField var value: Any?)
