/*
 * Declares descriptor types: one concrete property descriptor and several marker interfaces, three
 * of which extend FunctionLikeDescriptor.
 */
package descriptors

import callables.FunctionLikeDescriptor

/** A property: mutable or not, with its dispatch and extension receivers where it has them. */
class PropertyDescriptor(private val name: String, @JvmField val isVar: Boolean, @JvmField val dispatchReceiver: Any?, @JvmField val extensionReceiver: Any?) {
    /**
     * Gives only the name, without mutability or receivers.
     */
    override fun toString() = name
}

interface FunctionDescriptor : FunctionLikeDescriptor

interface ValueParameterDescriptor : FunctionLikeDescriptor

interface TypeParameterDescriptor : FunctionLikeDescriptor

interface VarianceDescriptor

interface ConstructorDescriptor

interface PropertyDeclaration

interface TypeAliasDescriptor

interface ClassLikeDescriptor

interface SetterDescriptor

interface EnumEntryDescriptor
