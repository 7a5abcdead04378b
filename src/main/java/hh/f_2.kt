/*
 * Freezes a builder's collected elements into a descriptor.
 */
package hh

import app.savedstate.DispatchingSupplier

/** A built descriptor; [j] holds its type parameters. Its hash code is worked out on first use. */
class f_2(
    val serialName: String,
    val kind: h_2,
    val elementsCount: Int,
    typeParameters: List<e_2>,
    builder: a_2,
) : e_2 {
    @JvmField val j: Array<e_2> = typeParameters.toTypedArray()

    /**
     * A copy, so later changes to the builder do not reach this descriptor.
     */
    val elementNames: List<String> = builder.b.toList()

    val elementDescriptors: List<e_2> = builder.c.toList()

    override fun name() = serialName

    /**
     * Computed on the first call to hashCode and reused after that.
     */
    private val hash by lazy(DispatchingSupplier(this, 5))

    override fun hashCode() = hash as Int
}
