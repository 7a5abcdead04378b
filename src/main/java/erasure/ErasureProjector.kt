/*
 * Computes the type argument that stands for one type parameter when a type is erased to raw form.
 */
package erasure

import attrs.Flexibility
import attrs.TypeAttributes
import descriptors.TypeParameter
import support.TypeParameterErasure
import types.LazyType
import types.ProjectionImpl
import types.StarProjections
import types.TypeProjection

/** Gives the arguments of raw types (kind 2). */
class ErasureProjector(private val id: Int) {
    /**
     * Only attr's flexibility decides: FLEXIBLE_LOWER_BOUND takes erasedUpperBound as the
     * projection, and anything else a star projection of parameter.
     */
    companion object {
        /** The lower bound of a raw type takes each parameter's erased upper bound; the upper bound takes star projections. */
        @JvmStatic
        fun computeProjection(parameter: TypeParameter, attr: TypeAttributes, eraser: TypeParameterErasure, erasedUpperBound: LazyType): TypeProjection =
            if (attr.flexibility == Flexibility.FLEXIBLE_LOWER_BOUND) ProjectionImpl(erasedUpperBound) else StarProjections.make(parameter, attr)
    }
}
