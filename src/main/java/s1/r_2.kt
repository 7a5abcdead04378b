/*
 * c sets I's b to null; each instance makes its own I.
 */
package s1

import C1.n0_2

/** Work that [c] stops; [I]'s future completes once it has. */
class r_2 {
    @JvmField val I = n0_2()

    fun c() {
        I.b.set(null)
    }
}
