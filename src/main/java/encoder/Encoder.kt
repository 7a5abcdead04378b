/*
 * One step of the encoder, run against a shared EncoderContext.
 */
package encoder

/** One encodation step of a Data Matrix encoder. */
interface Encoder {
    fun readBase64Tokens(context: EncoderContext)
}
