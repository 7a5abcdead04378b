/*
 * Stateless helpers that the type code calls directly. None of them keeps state, so the order of
 * calls does not matter.
 */
package kit

import annots.Annotations
import descriptors.TypeParameter
import types.FlexibleType
import types.KotlinType
import types.ProjectionImpl
import types.SimpleType
import types.TypeProjection
import types.Variance
import java.util.concurrent.Executor

/**
 * A null visited set counts as nothing visited. createProjection turns an out projection on an out
 * parameter into INVARIANT, because the declaration already carries that variance. directExecutor
 * runs each task on the caller's thread before execute returns.
 */
object CommonOps {
    /**
     * Simple types are rebuilt with the same constructor, arguments and nullability. Flexible
     * types rewrite both bounds. Any other kind of type is returned unchanged, with its old
     * annotations.
     */
    fun replaceAnnotations(type: KotlinType, annotations: Annotations): KotlinType =
        when (type) {
            is SimpleType -> SimpleType(annotations, type.getConstructor(), type.arguments, type.isMarkedNullable)
            is FlexibleType -> FlexibleType(replaceAnnotations(type.lowerBound, annotations) as SimpleType, replaceAnnotations(type.upperBound, annotations) as SimpleType)
            else -> type
        }

    /** Whether the parameter is already being erased, so erasing it again would not end. */
    fun isVisited(parameter: TypeParameter, selfConstructor: Nothing?, visitedTypeParameters: Set<TypeParameter>?) = visitedTypeParameters?.contains(parameter) == true

    /** A projection whose kind the parameter's own variance already says is left invariant. */
    fun createProjection(type: KotlinType, projectionKind: Variance, parameter: TypeParameter): TypeProjection =
        ProjectionImpl(type, if (parameter.getVariance() == projectionKind) Variance.INVARIANT else projectionKind)

    /** Runs each task on the thread that hands it over. */
    fun directExecutor() = Executor { it.run() }
}
