/*
 * Declares callbacks for upload and network responses, and erases a type parameter to a
 * star-projected bound. erasedUpperBound takes the parameter's first upper bound. A bound that is
 * not a simple type is returned unchanged. A simple bound is rebuilt with the same annotations,
 * constructor and nullability, but each argument is replaced by a star projection.
 */
package support

import attrs.TypeAttributes
import descriptors.TypeParameter
import erasure.ErasureProjector
import types.KotlinType
import types.SimpleType
import types.StarProjections
import java.io.IOException

/** Takes an upload's response with the URL and values it was sent with. */
fun interface RequestDispatcher {
    fun handleResponse(success: Boolean, status: Int, error: IOException?, body: ByteArray?, url: String?, values: ArrayList<*>?)
}

/** Gets a network request's response. */
interface ResponseListener {
    fun onResponse(url: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}

/** Erases type parameters to their bounds. */
class TypeParameterErasure(private val projector: ErasureProjector) {
    /** The parameter's first upper bound, its own arguments made star projections. */
    fun erasedUpperBound(parameter: TypeParameter, attr: TypeAttributes): KotlinType {
        // first() throws NoSuchElementException when the parameter has no upper bounds.
        val bound = parameter.upperBounds.first()
        if (bound !is SimpleType) return bound
        // For example, a bound List<String>? becomes List<*>?.
        return SimpleType(bound.getAnnotations(), bound.getConstructor(), bound.getConstructor().getParameters().map { StarProjections.make(it, attr) }, bound.isMarkedNullable)
    }
}
