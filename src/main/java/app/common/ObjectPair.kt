/*
 * A two-slot holder; only first can be reassigned after construction.
 */
package app.common

class ObjectPair(@JvmField var first: Any?, @JvmField val second: Any?)
