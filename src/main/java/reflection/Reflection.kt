/*
 * Models references to members of a Java class: a container wraps the class, and function or
 * property references pair it with a descriptor. Property references come in read-only and mutable
 * forms for zero, one or two receivers. Each mutable form subclasses its read-only one, so code
 * taking a read-only reference accepts either.
 */
package reflection

import callables.FunctionLikeDescriptor
import descriptors.PropertyDescriptor

/** The class whose members references are made for. */
class DeclarationContainer(@JvmField val jClass: Class<*>)

/**
 * The descriptor may be null, so users must handle a reference without one.
 */
class FunctionReference(@JvmField val container: DeclarationContainer, @JvmField val descriptor: FunctionLikeDescriptor?)

/**
 * Extends Error, so catch blocks for Exception do not catch it.
 */
class ReflectionError(message: String) : Error(message)

/** A read-only property of [container] that takes no receiver; 1 and 2 take that many, and the Var ones can be set. */
open class ValPropertyReference0(@JvmField val container: DeclarationContainer, @JvmField val descriptor: PropertyDescriptor)

open class ValPropertyReference1(@JvmField val container: DeclarationContainer, @JvmField val descriptor: PropertyDescriptor)

open class ValPropertyReference2(@JvmField val container: DeclarationContainer, @JvmField val descriptor: PropertyDescriptor)

class VarPropertyReference0(container: DeclarationContainer, descriptor: PropertyDescriptor) : ValPropertyReference0(container, descriptor)

class VarPropertyReference1(container: DeclarationContainer, descriptor: PropertyDescriptor) : ValPropertyReference1(container, descriptor)

class VarPropertyReference2(container: DeclarationContainer, descriptor: PropertyDescriptor) : ValPropertyReference2(container, descriptor)
