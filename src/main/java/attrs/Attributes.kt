/*
 * Describes how a Java type is used during resolution, and lazily computes the erased upper bound
 * of a raw type's parameter. TypeAttributes is immutable, so withFlexibility and the copy in
 * ErasedBoundProvider return changed copies. RawFlexibleType prefixes its text with "raw ".
 */
package attrs

import app.balance.PlatformBridge
import descriptors.TypeParameter
import javatypes.JavaClassifierType
import names.FqName
import support.TypeParameterErasure
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.TypeConstructor
import types.TypeUsage

enum class Flexibility { INFLEXIBLE, FLEXIBLE_UPPER_BOUND, FLEXIBLE_LOWER_BOUND }

/** How a Java type is used where it is resolved. */
data class TypeAttributes(
    val usage: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<TypeParameter>? = null,
) {
    fun withFlexibility(flexibility: Flexibility) = copy(flexibility = flexibility)
}

object KnownNames {
    val CLASS = FqName("java.lang.Class")
}

/** The flexible type of a raw Java type. */
class RawFlexibleType(lowerBound: SimpleType, upperBound: SimpleType) : FlexibleType(lowerBound, upperBound) {
    override fun toString() = "raw " + super.toString()
}

/** The erased upper bound of a raw type's parameter. */
class ErasedBoundProvider(
    private val resolver: PlatformBridge,
    private val parameter: TypeParameter,
    private val attr: TypeAttributes,
    private val constructor: TypeConstructor,
    private val javaType: JavaClassifierType,
) : () -> KotlinType {
    /**
     * Only isRaw is replaced, from the Java type, and the other attributes pass unchanged to the
     * erasure held as resolver.tertiary.
     */
    override fun invoke() = (resolver.tertiary as TypeParameterErasure).erasedUpperBound(parameter, attr.copy(isRaw = javaType.isRaw()))
}
