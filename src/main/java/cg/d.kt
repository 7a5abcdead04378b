/*
 * Holds a package fragment, whose i supplies binary classes by name, plus a components object. r.m
 * lists the delegated property name.
 */
package cg

/** A Java package's member scope: [c] its package fragment, [b] what resolves the Kotlin classes in it. */
class d(@JvmField val c: Fragment, @JvmField val b: Components) {
    /** [i] gives the package's binary classes by name. */
    class Fragment(@JvmField val i: () -> Map<String, Uf.b>)

    class Components(@JvmField val a: Any?)
}

object r {
    /** The delegated properties of [d]: its binary classes. */
    @JvmField val m: Array<Any?> = arrayOf("binaryClasses")
}
