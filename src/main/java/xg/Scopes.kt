/*
 * Models scopes of members that can be wrapped lazily or through a substitution, together with the
 * interfaces that lead from an owner to its supertypes' scopes and a collector for inherited
 * members.
 */
package xg

/** A scope of members. */
interface n {
    /**
     * A scope that overrides nothing has no descriptors.
     */
    fun descriptors(): Collection<Any?> = emptyList()
}

/** A scope made on first use: [h] is the scope it stands for. */
class j(compute: () -> n) : n {
    /**
     * Kotlin's lazy is synchronized by default, so compute runs once even across threads unless it
     * throws.
     */
    private val scope by lazy(compute)

    fun h() = scope

    override fun descriptors() = scope.descriptors()
}

/** A scope seen through a substitution: [b] is the scope, [i] substitutes what it gives. */
class s(@JvmField val b: n, private val substitute: (Collection<*>) -> Any?) : n {
    fun i(descriptors: Collection<*>) = substitute(descriptors)
}

/** The functions a class declares ([h]), in the class [b]. */
class h(@JvmField val b: Owner, private val declared: List<Pf.d>) : n {
    fun h() = declared
}

interface Owner {
    fun s(): TypeConstructor
}

interface TypeConstructor {
    fun j(): Collection<Supertype>
}

interface Supertype {
    fun T(): n
}

/** Adds the members it is given to [list]; they are those that [owner] inherits without declaring. */
class g(private val list: ArrayList<Any?>, val owner: h) {
    fun a(member: Pf.d) {
        list.add(member)
    }
}
