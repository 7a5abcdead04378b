/*
 * Exposes the serialization package's ModelSerializers under this package's name.
 */
package modelutils

typealias ModelSerializers = serialization.ModelSerializers
