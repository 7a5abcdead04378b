/*
 * Models Kotlin names: a simple Name, a dotted FqName and its unchecked twin, and a ClassId that
 * splits a top-level class name at its last dot.
 */
package names

/** A name in Kotlin code. */
class Name private constructor(private val name: String) {
    fun asString() = name

    override fun equals(other: Any?) = other is Name && other.name == name

    override fun hashCode() = name.hashCode()

    override fun toString() = name

    companion object {
        @JvmStatic
        fun identifier(name: String) = Name(name)
    }
}

/** A fully qualified name, such as kotlin.collections.List. */
data class FqName(private val fqName: String) {
    fun asString() = fqName

    /**
     * The root package is empty, so its child is the bare name: List under the root gives List,
     * and under kotlin gives kotlin.List.
     */
    fun child(name: Name) = FqName(if (fqName.isEmpty()) name.asString() else fqName + "." + name.asString())

    fun toUnsafe() = FqNameUnsafe(fqName)

    override fun toString() = fqName
}

/** A fully qualified name that may not be a valid one, such as a local class's. */
data class FqNameUnsafe(private val fqName: String) {
    fun toSafe() = FqName(fqName)

    override fun toString() = fqName
}

/** A class's package and its name in it. */
data class ClassId(val packageFqName: FqName, val relativeClassName: Name) {
    fun asSingleFqName() = packageFqName.child(relativeClassName)

    companion object {
        @JvmStatic
        fun topLevel(fqName: FqName): ClassId {
            val name = fqName.asString()
            // With no dot the package is the empty root: Foo gives the root package and name Foo,
            // while kotlin.collections.List gives kotlin.collections and List.
            return ClassId(FqName(name.substringBeforeLast('.', "")), Name.identifier(name.substringAfterLast('.')))
        }
    }
}
