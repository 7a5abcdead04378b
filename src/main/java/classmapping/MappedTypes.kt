/*
 * Builds a fixed lookup from a Java class's dotted name to the top-level Kotlin ClassId it maps
 * to, parsed once when the object is first used.
 */
package classmapping

import names.ClassId
import names.FqName
import names.FqNameUnsafe

/** The Java classes that Kotlin sees as its own built-in classes, by the Java class's name. */
object MappedTypes {
    /**
     * Each entry is split on the space, and only its first two parts are read. Example:
     * "java.util.Map kotlin.collections.Map" maps FqNameUnsafe java.util.Map to top-level
     * kotlin.collections.Map. A repeated Java name would keep its last entry.
     */
    val javaToKotlin: Map<FqNameUnsafe, ClassId> = listOf(
        "java.lang.Object kotlin.Any", "java.lang.String kotlin.String", "java.lang.CharSequence kotlin.CharSequence",
        "java.lang.Throwable kotlin.Throwable", "java.lang.Cloneable kotlin.Cloneable", "java.lang.Number kotlin.Number",
        "java.lang.Comparable kotlin.Comparable", "java.lang.Enum kotlin.Enum", "java.lang.annotation.Annotation kotlin.Annotation",
        "java.lang.Boolean kotlin.Boolean", "java.lang.Character kotlin.Char", "java.lang.Byte kotlin.Byte", "java.lang.Short kotlin.Short",
        "java.lang.Integer kotlin.Int", "java.lang.Long kotlin.Long", "java.lang.Float kotlin.Float", "java.lang.Double kotlin.Double",
        "java.lang.Iterable kotlin.collections.Iterable", "java.util.Iterator kotlin.collections.Iterator",
        "java.util.Collection kotlin.collections.Collection", "java.util.List kotlin.collections.List",
        "java.util.Set kotlin.collections.Set", "java.util.ListIterator kotlin.collections.ListIterator",
        "java.util.Map kotlin.collections.Map",
    ).associate { line -> line.split(' ').let { (java, kotlin) -> FqNameUnsafe(java) to ClassId.topLevel(FqName(kotlin)) } }
}
