/*
 * Hashes the serial name, the type-parameter array and the element names, multiplying by 31
 * between parts. typeParameters must be an array, or the cast throws.
 */
package jh

import hh.f_2

object M_2 {
    /** The hash code of [descriptor] from its name, its type parameters and its element names. */
    @JvmStatic
    fun c(descriptor: f_2, typeParameters: Any?): Any =
        (31 * descriptor.serialName.hashCode() + (typeParameters as Array<*>).contentHashCode()) * 31 +
            descriptor.elementNames.hashCode()
}
