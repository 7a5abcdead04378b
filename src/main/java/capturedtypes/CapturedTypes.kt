/*
 * Models captured types: a constructor that wraps the projection it came from, and a type that
 * reports the annotations it was given.
 */
package capturedtypes

import annots.Annotations
import types.ConfigFactory
import types.KotlinType

/** The constructor of a type captured from [projection]. */
class CapturedConstructor(val projection: ConfigFactory)

/** A type argument whose variance differs from its parameter's, captured as a type of its own. */
class CapturedProjectionType(
    val typeProjection: ConfigFactory,
    val constructor: CapturedConstructor,
    val isMarkedNullable: Boolean,
    private val attributes: Annotations,
) : KotlinType() {
    override fun getAnnotations() = attributes

    /**
     * Prints as Captured(projection), with a trailing ? when nullable.
     */
    override fun toString() = "Captured($typeProjection)" + if (isMarkedNullable) "?" else ""
}
