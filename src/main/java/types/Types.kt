/*
 * Models Kotlin types: constructors with parameters, simple types with arguments and nullability,
 * flexible ranges between two simple types, lazily computed types, and argument projections.
 * Objects are never changed after construction. makeNullableAsSpecified and TypeFactory produce
 * new SimpleType or FlexibleType instances. The toString methods compose into readable text such
 * as List<out String>?.
 */
package types

import annots.Annotations
import attrs.TypeAttributes
import descriptors.TypeParameter

/**
 * label prefixes a projected type in toString; INVARIANT's label is empty and is never printed.
 */
enum class Variance(val label: String) { INVARIANT(""), IN_VARIANCE("in"), OUT_VARIANCE("out") }

enum class TypeUsage { COMMON, SUPERTYPE }

class TypeConstructor(private val name: String, private val parameters: List<TypeParameter>) {
    fun getParameters() = parameters

    override fun toString() = name
}

abstract class KotlinType {
    abstract fun getAnnotations(): Annotations
}

abstract class UnwrappedType : KotlinType()

/** A type such as kotlin.collections.List<kotlin.String>?. */
class SimpleType(
    private val annotations: Annotations,
    private val constructor: TypeConstructor,
    val arguments: List<TypeProjection>,
    val isMarkedNullable: Boolean,
) : UnwrappedType() {
    /**
     * Returns this itself when the flag already matches; otherwise it returns a copy that differs
     * only in nullability.
     */
    fun makeNullableAsSpecified(nullable: Boolean) = if (nullable == isMarkedNullable) this else SimpleType(annotations, constructor, arguments, nullable)

    override fun getAnnotations() = annotations

    /** A type's attributes are its annotations. */
    fun getAttributes() = annotations

    fun getConstructor() = constructor

    /**
     * For example, constructor List with argument String and nullable true prints List<String>?,
     * while no arguments prints the bare name.
     */
    override fun toString() = constructor.toString() + (if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">")) + (if (isMarkedNullable) "?" else "")
}

/** A Java type whose nullability and mutability Kotlin doesn't know: any type from the lower to the upper bound. */
open class FlexibleType(val lowerBound: SimpleType, val upperBound: SimpleType) : UnwrappedType() {
    /**
     * The annotations come from the lower bound only.
     */
    override fun getAnnotations() = lowerBound.getAnnotations()

    /**
     * For example, this prints (String..String?).
     */
    override fun toString() = "($lowerBound..$upperBound)"
}

/** A type computed when first used. */
class LazyType(storageManager: Any, computation: () -> Any?) : KotlinType() {
    /**
     * lazy(storageManager) synchronizes on that object, so the computation runs at most once. A
     * result that is not a KotlinType throws ClassCastException, and the next access retries.
     */
    private val type by lazy(storageManager) { computation() as KotlinType }

    override fun getAnnotations() = type.getAnnotations()

    override fun toString() = type.toString()
}

/** A type argument: its type and how it varies; a star projection's type is its parameter's bound. */
interface TypeProjection : Eg.U {
    fun variance(): Variance

    fun isStarProjection(): Boolean

    fun type(): KotlinType

    /**
     * By default, b() gives the same value as type().
     */
    override fun b(): Any? = type()
}

class ProjectionImpl(val type: KotlinType, val projectionKind: Variance = Variance.INVARIANT) : TypeProjection {
    override fun variance() = projectionKind

    override fun isStarProjection() = false

    override fun type() = type

    /**
     * For example, OUT_VARIANCE over String prints out String.
     */
    override fun toString() = if (projectionKind == Variance.INVARIANT) type.toString() else "${projectionKind.label} $type"
}

class StarProjection(val parameter: TypeParameter) : TypeProjection {
    /**
     * A star projection reads as out over the parameter's first upper bound, so type() throws when
     * the parameter has no bounds.
     */
    override fun variance() = Variance.OUT_VARIANCE

    override fun isStarProjection() = true

    override fun type() = parameter.upperBounds.first()

    override fun toString() = "*"
}

object StarProjections {
    fun make(parameter: TypeParameter, attr: TypeAttributes): TypeProjection = StarProjection(parameter)
}

object TypeAttributeSets {
    /**
     * empty is the shared EmptyAnnotations instance, and fromAnnotations returns its input
     * unchanged.
     */
    val empty: Annotations = annots.EmptyAnnotations.INSTANCE

    fun fromAnnotations(annotations: Annotations) = annotations
}

object TypeFactory {
    fun flexibleType(lowerBound: SimpleType, upperBound: SimpleType): UnwrappedType = FlexibleType(lowerBound, upperBound)

    fun simpleType(attributes: Annotations, constructor: TypeConstructor, arguments: List<TypeProjection>, nullable: Boolean) =
        SimpleType(attributes, constructor, arguments, nullable)
}
