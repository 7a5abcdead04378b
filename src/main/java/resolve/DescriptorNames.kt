/*
 * Returns the descriptor's fqName as it stands, adding no checks.
 */
package resolve

import descriptors.ClassDescriptor

object DescriptorNames {
    fun fqNameUnsafe(descriptor: ClassDescriptor) = descriptor.fqName
}
