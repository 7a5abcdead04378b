/*
 * Builds placeholder types for failed resolution, each named by the kind's message with its
 * argument filled in.
 */
package errortypes

import annots.EmptyAnnotations
import types.KotlinType
import types.SimpleType
import types.TypeConstructor

enum class ErrorTypeKind(val debugMessage: String) {
    UNRESOLVED_JAVA_CLASS("Unresolved java class %s"),
    MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER("Missed type argument for type parameter %s"),
}

object ErrorTypes {
    /**
     * UNRESOLVED_JAVA_CLASS with "Foo" gives a type constructor named "[Error type: Unresolved
     * java class Foo]", with no type arguments or parameters.
     */
    fun createErrorType(kind: ErrorTypeKind, argument: String): KotlinType =
        SimpleType(EmptyAnnotations.INSTANCE, TypeConstructor("[Error type: " + kind.debugMessage.format(argument) + "]", emptyList()), emptyList(), false)
}
