/*
 * Builds a ClassId from a runtime class: for java.util.Map$Entry the package is java.util, and the
 * stripped name Map$Entry becomes Map.Entry.
 */
package classids

import names.ClassId
import names.FqName
import names.Name

object ClassIds {
    /** The class's package and its name in it; a nested class is named from its outermost class (Map.Entry). */
    fun classIdOf(javaClass: Class<*>): ClassId {
        // A class in no package gets an empty package name, so only a leading dot would be
        // stripped and the name stays whole.
        val packageName = javaClass.`package`?.name.orEmpty()
        return ClassId(FqName(packageName), Name.identifier(javaClass.name.removePrefix("$packageName.").replace('$', '.')))
    }
}
