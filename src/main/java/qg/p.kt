/*
 * Passes inherited members that the class leaves undeclared on to a strategy.
 */
package qg

object p {
    @JvmField val c = Overriding()

    class Overriding {
        /** Hands each member of [name] that a supertype has and the class does not declare to [strategy]. */
        fun h(name: String, fromSupertypes: List<Pf.d>, fromCurrent: List<Pf.d>, @Suppress("UNUSED_PARAMETER") current: Any?, strategy: xg.g) {
            // A member is dropped only when the class's list holds one with the given name and the
            // same runtime class.
            fromSupertypes.filter { member -> fromCurrent.none { it.name == name && it::class == member::class } }.forEach { strategy.a(it) }
        }
    }
}
