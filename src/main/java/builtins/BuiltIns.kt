/*
 * Names built-in Kotlin types and builds their class descriptors on demand, one per qualified
 * name, cached in a map. Every type helper goes through that cached lookup, so the first request
 * for a type such as Int, Unit or an Array type creates its class, and later requests reuse it.
 * Generic built-ins take their type parameters from a fixed table of declarations such as 'out E',
 * and each parameter is bounded by nullable Any.
 */
package builtins

import annots.Annotations
import annots.EmptyAnnotations
import descriptors.ClassDescriptor
import descriptors.TypeParameter
import names.FqName
import names.Name
import types.KotlinType
import types.ProjectionImpl
import types.SimpleType
import types.Variance

enum class PrimitiveType(val typeName: String) {
    BOOLEAN("Boolean"), CHAR("Char"), BYTE("Byte"), SHORT("Short"), INT("Int"), FLOAT("Float"), LONG("Long"), DOUBLE("Double");

    /**
     * For INT this gives kotlin.Int, and arrayFqName gives kotlin.IntArray.
     */
    fun typeFqName() = FqName("kotlin.$typeName")

    fun arrayFqName() = FqName("kotlin.${typeName}Array")
}

object BuiltinNames {
    val REFLECT_PACKAGE = FqName("kotlin.reflect")
}

/** Kotlin's built-in classes, each made once. */
class KotlinBuiltIns {
    private val classes = HashMap<FqName, ClassDescriptor>()

    /**
     * Synchronized, so two racing threads can't build two descriptors for one name. Building a
     * generic class re-enters this method for kotlin.Any through defaultBound. JVM locks are
     * reentrant, and Any has no table entry, so the recursion stops there.
     */
    @Synchronized
    fun getBuiltInClassByFqName(fqName: FqName): ClassDescriptor =
        classes[fqName] ?: ClassDescriptor(fqName, parametersOf(fqName), this).also { classes[fqName] = it }

    /**
     * Splits the table entry at commas and reads each part's variance from a leading label
     * followed by a space, so 'K,out V' gives an invariant K and a covariant V. A part with no
     * space, such as 'T', stays invariant and keeps the whole part as its name, because
     * substringAfter returns the input when the space is missing. Names without an entry get no
     * parameters.
     */
    private fun parametersOf(fqName: FqName): List<TypeParameter> =
        PARAMETERS[fqName.asString()]?.split(",")?.map { declaration ->
            val variance = Variance.entries.firstOrNull { it != Variance.INVARIANT && declaration.startsWith(it.label + " ") } ?: Variance.INVARIANT
            TypeParameter(Name.identifier(declaration.substringAfter(' ')), variance, listOf(defaultBound()))
        } ?: emptyList()

    /**
     * Types made here carry no annotations and no arguments, and they are non-null unless nullable
     * is set.
     */
    private fun type(name: String, nullable: Boolean = false) =
        SimpleType(EmptyAnnotations.INSTANCE, getBuiltInClassByFqName(FqName(name)).getTypeConstructor(), emptyList(), nullable)

    fun primitiveKotlinType(type: PrimitiveType) = type("kotlin." + type.typeName)

    fun primitiveArrayType(type: PrimitiveType) = type("kotlin." + type.typeName + "Array")

    fun unitType() = type("kotlin.Unit")

    /** kotlin.Any?, the bound of an unbounded type. */
    fun defaultBound() = type("kotlin.Any", true)

    /**
     * The only helper that adds an argument: one projection of elementType with the given
     * variance.
     */
    fun arrayType(projectionKind: Variance, elementType: KotlinType, annotations: Annotations) =
        SimpleType(annotations, getBuiltInClassByFqName(FqName("kotlin.Array")).getTypeConstructor(), listOf(ProjectionImpl(elementType, projectionKind)), false)

    private companion object {
        /** The type parameters of the generic built-ins. */
        val PARAMETERS = mapOf(
            "kotlin.Array" to "T",
            "kotlin.Comparable" to "in T",
            "kotlin.reflect.KClass" to "T",
            "kotlin.collections.Iterable" to "out T",
            "kotlin.collections.MutableIterable" to "T",
            "kotlin.collections.Collection" to "out E",
            "kotlin.collections.MutableCollection" to "E",
            "kotlin.collections.List" to "out E",
            "kotlin.collections.MutableList" to "E",
            "kotlin.collections.Set" to "out E",
            "kotlin.collections.MutableSet" to "E",
            "kotlin.collections.Map" to "K,out V",
            "kotlin.collections.MutableMap" to "K,V",
        )
    }
}

/** The kotlin.reflect classes the resolver maps Java's Class to. */
class ReflectionTypes(builtIns: KotlinBuiltIns) {
    class Property(private val name: String) {
        fun getName() = name
    }

    val kotlinReflectScope = lazyvalue.LazyValue {
        scopes.MemberScope(listOf(builtIns.getBuiltInClassByFqName(BuiltinNames.REFLECT_PACKAGE.child(Name.identifier("KClass")))))
    }

    val notFoundClasses = NotFoundClasses()

    /**
     * classFor reads only the first count, so [2] gives T0 and T1, both invariant and unbounded.
     * An empty list makes first() throw.
     */
    class NotFoundClasses {
        /** A stand-in class for one that is not there, with the given number of type parameters. */
        fun classFor(classId: names.ClassId, typeParametersCount: List<Int>) =
            ClassDescriptor(classId.asSingleFqName(), List(typeParametersCount.first()) { TypeParameter(Name.identifier("T$it"), Variance.INVARIANT, emptyList()) })
    }

    companion object {
        @JvmField val PROPERTIES = arrayOf(Property("kClass"))
    }
}
