/*
 * Finds a package's classes by simple name.
 */
package scopes

import descriptors.ClassDescriptor
import lookup.LookupLocation
import names.Name

/** The classes a package declares. */
class MemberScope(private val classes: List<ClassDescriptor>) {
    /**
     * Compares the text after the last dot, so a.b.Foo matches Foo; the first match wins, and no
     * match gives null.
     */
    fun getContributedClassifier(name: Name, location: LookupLocation): Any? = classes.firstOrNull { it.fqName.asString().substringAfterLast('.') == name.asString() }
}
