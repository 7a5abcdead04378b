/*
 * Lets code in this package name model.ModelCodec as codec.ModelCodec.
 */
package codec

typealias ModelCodec = model.ModelCodec
