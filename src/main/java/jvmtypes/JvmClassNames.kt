/*
 * Upper-cases a Java primitive name to pick the PrimitiveType constant, for example int to INT.
 * valueOf throws for an unknown name.
 */
package jvmtypes

import builtins.PrimitiveType

/** The JVM's primitive types by their Java names (int, boolean, ...). */
object JvmClassNames {
    fun byName(name: String) = JvmPrimitiveType(PrimitiveType.valueOf(name.uppercase()))
}

class JvmPrimitiveType(private val primitiveType: PrimitiveType) {
    fun primitiveType() = primitiveType
}
