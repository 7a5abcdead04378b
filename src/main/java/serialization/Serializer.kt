/*
 * Gives Mb.Serializer a second name in this package.
 */
package serialization

typealias Serializer = Mb.Serializer
