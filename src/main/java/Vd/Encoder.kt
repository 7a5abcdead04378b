/*
 * An encoder step reads the message from pos, appends codewords, and may set mode for the next
 * step.
 */
package Vd

/** One encodation step of a Data Matrix encoder. */
interface Encoder {
    fun encodeHighLevel(context: EncoderContext)
}

/** A message being encoded: the position reached, the codewords written, and the mode to go on in. */
class EncoderContext(@JvmField val message: String) {
    @JvmField
    var pos = 0

    @JvmField
    var mode = 0

    @JvmField
    val codewords = StringBuilder()

    /**
     * Throws once pos reaches the message length.
     */
    val currentChar: Char get() = message[pos]

    fun writeChar(codeword: Char) {
        codewords.append(codeword)
    }
}
