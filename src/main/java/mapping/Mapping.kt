/*
 * Maps Java class names to their Kotlin counterparts, and read-only Kotlin collection names to
 * their mutable ones, then resolves the names to built-in class descriptors. ClassMapping builds
 * the name tables once, when the object initializes, and ClassMapper looks names up in them.
 */
package mapping

import builtins.KotlinBuiltIns
import builtinsof.BuiltInsLookup
import descriptors.ClassDescriptor
import names.FqName

object ClassMapping {
    /**
     * Both tables use this list, so a name added here is mapped in both. Iterable is in java.lang
     * rather than java.util, so it is mapped on its own.
     */
    private val collections = listOf("Iterable", "Collection", "List", "Set", "Map")

    /**
     * Each of the five collection names gets a mutable twin, for example kotlin.collections.List
     * to kotlin.collections.MutableList.
     */
    val readOnlyToMutable: Map<FqName, FqName> = collections.associate { FqName("kotlin.collections.$it") to FqName("kotlin.collections.Mutable$it") }

    /** The Kotlin class of each Java class that Kotlin maps to its own. */
    val javaToKotlin: Map<FqName, FqName> =
        listOf("Object" to "Any", "String" to "String", "CharSequence" to "CharSequence", "Number" to "Number", "Comparable" to "Comparable", "Throwable" to "Throwable",
            "Boolean" to "Boolean", "Character" to "Char", "Byte" to "Byte", "Short" to "Short", "Integer" to "Int", "Long" to "Long", "Float" to "Float", "Double" to "Double")
            .associate { (java, kotlin) -> FqName("java.lang.$java") to FqName("kotlin.$kotlin") } +
            (collections - "Iterable").associate { FqName("java.util.$it") to FqName("kotlin.collections.$it") } +
            (FqName("java.lang.Iterable") to FqName("kotlin.collections.Iterable"))
}

object ClassMapper {
    /**
     * A Java class that Kotlin does not map, such as java.util.Date, gives null without asking the
     * built-ins.
     */
    fun mapJavaToKotlin(fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? = ClassMapping.javaToKotlin[fqName]?.let { builtIns.getBuiltInClassByFqName(it) }

    fun convertToMutable(readOnly: ClassDescriptor): ClassDescriptor {
        // Only the five read-only collections convert. Any other class, including a mutable
        // collection, throws IllegalArgumentException.
        val mutable = ClassMapping.readOnlyToMutable[readOnly.fqName] ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
        return BuiltInsLookup.of(readOnly).getBuiltInClassByFqName(mutable)
    }
}
