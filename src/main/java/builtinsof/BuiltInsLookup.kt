/*
 * Returns a class descriptor's built-ins and throws IllegalArgumentException when the descriptor
 * has none.
 */
package builtinsof

import descriptors.ClassDescriptor

object BuiltInsLookup {
    /** The built-ins a built-in class belongs to. */
    fun of(descriptor: ClassDescriptor) = descriptor.builtIns ?: throw IllegalArgumentException("$descriptor is not a built-in class")
}
