/*
 * Maps JVM primitive type names to their entries and Kotlin primitive types. A lookup scans the
 * nine entries in order.
 */
package jvm

import builtins.PrimitiveType

/** The JVM's primitive types by name, with the Kotlin type of each; void has none. */
enum class JvmPrimitive(private val jvmName: String, private val primitive: PrimitiveType?) {
    BOOLEAN("boolean", PrimitiveType.BOOLEAN),
    CHAR("char", PrimitiveType.CHAR),
    BYTE("byte", PrimitiveType.BYTE),
    SHORT("short", PrimitiveType.SHORT),
    INT("int", PrimitiveType.INT),
    FLOAT("float", PrimitiveType.FLOAT),
    LONG("long", PrimitiveType.LONG),
    DOUBLE("double", PrimitiveType.DOUBLE),
    /**
     * void has no Kotlin primitive, so primitiveType gives null for it.
     */
    VOID("void", null);

    fun primitiveType() = primitive

    companion object {
        /**
         * Any name that is not a primitive, such as a class name, throws AssertionError instead of
         * returning null.
         */
        @JvmStatic
        fun get(name: String) = entries.firstOrNull { it.jvmName == name } ?: throw AssertionError("Non-primitive type name passed: $name")
    }
}
