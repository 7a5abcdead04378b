/*
 * Holds one single-method scope factory, whose result may be null.
 */
package bg

/** Resolves classes: [d] makes the member scope of a package's binary class. */
class a(@JvmField val d: ScopeFactory) {
    fun interface ScopeFactory {
        fun a(fragment: Any?, binaryClass: Uf.b): xg.n?
    }
}
