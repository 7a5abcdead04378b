/*
 * Gives alias names to type-model classes, and declares substitutors that pair parameters with
 * arguments or wrap another substitutor.
 */
package types

import descriptors.TypeParameterRef

/**
 * These aliases are other names only, so ConfigFactory and TypeProjection, for example, are the
 * same type.
 */
typealias ConfigFactory = TypeProjection
typealias ConfigHolder = LazyType
typealias ProjectionRef = ProjectionImpl
typealias TypeAttributeSet = TypeAttributeSets
typealias TypeVariance = Variance

/** Puts type arguments in the place of type parameters. */
abstract class TypeSubstitutor

/** The [arguments] of the type parameters [range], by index; [approximateCapturedTypes] when captured types in them are approximated. */
class SubstitutedType(val range: Array<TypeParameterRef>, val arguments: Array<ConfigFactory>, val approximateCapturedTypes: Boolean) : TypeSubstitutor()

/** Hands on to [substitution]; kind 1 approximates the captured types in its results. */
class TypeWrapper(val substitution: TypeSubstitutor, @JvmField val kind: Int) : TypeSubstitutor()
