/*
 * Lockable option storage for a renderer: j carries an o, and o holds the lock flag a and the
 * excluded type annotations option. That option is read by l and set by e through an n.
 */
package pg

/** A renderer with its options [a]. */
class j(@JvmField val a: o)

/** A renderer's options: each is an [n] of these options, and [a] locks them all. */
class o {
    @JvmField var a = false

    private val excludedTypeAnnotations = n<Set<*>>(emptySet<Any?>(), this)

    fun l(): Set<*> = excludedTypeAnnotations.a

    fun e(value: Set<*>) = excludedTypeAnnotations.set(value)
}

/** An option's value [a] in its [options], which can't change once they are locked. */
class n<T>(@JvmField var a: T, private val options: o) {
    fun set(value: T) {
        // Once o.a is true, e throws IllegalStateException with this message, and the old value
        // stays.
        check(!options.a) { "The options are locked" }
        a = value
    }
}
