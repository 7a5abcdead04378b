/*
 * Tracks one Data Matrix message during encoding: steps read currentChar at pos, append with
 * writeChar and grow symbolInfo through ZXing's SymbolInfo.lookup as the codeword count rises.
 */
package encoding

/** One encodation step of a Data Matrix encoder. */
interface Encoder {
    fun encodeInput(context: EncoderContext)
}

/**
 * A message being encoded as Data Matrix: the position reached, the codewords written, the
 * encodation to switch to (-1 for none) and the smallest symbol that holds the codewords so far.
 */
class EncoderContext(@JvmField val msg: String) {
    @JvmField
    var pos = 0

    @JvmField
    var newEncodingMode = -1

    @JvmField
    val codewords = StringBuilder()

    @JvmField
    var symbolInfo: SymbolInfo? = null

    fun hasMore() = pos < msg.length

    /**
     * Throws StringIndexOutOfBoundsException at or past the end, so check hasMore first.
     */
    fun currentChar() = msg[pos]

    fun writeChar(codeword: Char) {
        codewords.append(codeword)
    }

    fun updateSymbolInfo(len: Int) {
        // The symbol only grows: a len within capacity keeps it, and ZXing's lookup throws
        // IllegalArgumentException when no symbol holds len codewords.
        if (symbolInfo == null || len > symbolInfo!!.capacity) {
            symbolInfo = SymbolInfo(com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(len))
        }
    }
}

/** A Data Matrix symbol size, as ZXing looks it up; [capacity] is how many data codewords it holds. */
class SymbolInfo(@JvmField val symbol: com.google.zxing.datamatrix.encoder.SymbolInfo) {
    /**
     * Read from the wrapped ZXing symbol on every access.
     */
    val capacity: Int get() = symbol.dataCapacity
}
