/*
 * Declares a visitor over declaration descriptors. Each visit method takes one kind of descriptor
 * plus an untyped data argument and returns whatever the visitor builds, so a single visitor can
 * compute any result by threading data through its calls. FunctionLikeDescriptor is a marker
 * interface with no members, and visitExpression accepts it. Every descriptor parameter is
 * nullable except in visitAnnotation, which takes a non-null PropertyDescriptor, so
 * implementations must handle null for all the others.
 */
package callables

import descriptors.ClassLikeDescriptor
import descriptors.ConstructorDescriptor
import descriptors.EnumEntryDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDeclaration
import descriptors.PropertyDescriptor
import descriptors.SetterDescriptor
import descriptors.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.ValueParameterDescriptor
import descriptors.VarianceDescriptor
import packages.PackageDescriptor

/** A declaration that is made into a function reference. */
interface FunctionLikeDescriptor

/** Visits each kind of declaration with [data]; a visit gives what the visitor makes of it. */
interface DescriptorVisitor {
    fun visitVariance(descriptor: VarianceDescriptor?, data: Any?): Any?

    fun visitAnnotation(descriptor: PropertyDescriptor, data: Any?): Any?

    fun visitFunction(descriptor: FunctionDescriptor?, data: Any?): Any?

    fun visitConstructor(descriptor: ConstructorDescriptor?, data: Any?): Any?

    fun visitValueParameter(descriptor: ValueParameterDescriptor?, data: Any?): Any?

    fun visitProperty(descriptor: PropertyDeclaration?, data: Any?): Any?

    fun visitTypeParameter(descriptor: TypeParameterDescriptor?, data: Any?): Any?

    fun visitTypeAlias(descriptor: TypeAliasDescriptor?, data: Any?): Any?

    fun visitClassLike(descriptor: ClassLikeDescriptor?, data: Any?): Any?

    fun visitSetter(descriptor: SetterDescriptor?, data: Any?): Any?

    fun visitExpression(descriptor: FunctionLikeDescriptor?, data: Any?): Any?

    fun visitEnumEntry(descriptor: EnumEntryDescriptor?, data: Any?): Any?

    fun visitPackage(descriptor: PackageDescriptor?, data: Any?): Any?
}
