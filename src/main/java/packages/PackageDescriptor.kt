/*
 * A marker interface with no members for package descriptors.
 */
package packages

interface PackageDescriptor
