/*
 * Lists the value classes a visitor passes along without converting them.
 */
package primitives

/** The classes of annotation argument values that are visited as they are. */
object PrimitiveTypes {
    /**
     * Boxed classes are listed because values arrive as objects, so a boxed Integer matches.
     * Arrays of strings or of boxed types are not in the set.
     */
    val types: Collection<Class<*>> = setOf(
        Int::class.javaObjectType, Char::class.javaObjectType, Byte::class.javaObjectType, Long::class.javaObjectType,
        Short::class.javaObjectType, Boolean::class.javaObjectType, Double::class.javaObjectType, Float::class.javaObjectType,
        IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java,
        ShortArray::class.java, BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java,
        String::class.java,
    )
}
