/*
 * Callback contract for walking one annotation. Each argument arrives through the visit call for
 * its kind, nested annotations and arrays return their own visitors, and visitEnd closes each
 * level.
 */
package annotationvisitors

import constants.TypeInfo
import names.ClassId
import names.Name

/** Takes an annotation's arguments one by one, then [visitEnd]. */
interface AnnotationVisitor {
    /**
     * A plain constant argument and its value.
     */
    fun visit(name: Name, value: Any)

    fun visitClassLiteral(name: Name, value: TypeInfo)

    /**
     * An enum argument, given by its enum class and entry name.
     */
    fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name)

    /** A nested annotation argument; null skips it. */
    fun visitAnnotation(classId: ClassId, name: Name): AnnotationVisitor?

    /** An array argument; null skips it. */
    fun visitArray(name: Name): ArrayVisitor?

    fun visitEnd()

    /** Takes an array argument's elements, then [visitEnd]. */
    interface ArrayVisitor {
        fun visit(value: Any?)

        fun visitClassLiteral(value: TypeInfo)

        fun visitEnum(enumClassId: ClassId, enumEntryName: Name)

        fun visitAnnotation(classId: ClassId): AnnotationVisitor?

        fun visitEnd()
    }
}
