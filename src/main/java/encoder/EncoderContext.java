/*
 * Tracks one Data Matrix message during encoding: steps read currentChar at pos, append to
 * codewords and let updateSymbolInfo grow the symbol as the codeword count rises.
 */
package encoder;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * A message being encoded as Data Matrix: the position reached, the codewords written, the encodation
 * to switch to (-1 for none) and the smallest symbol that holds the codewords so far.
 */
public final class EncoderContext {
    private final String message;
    private final StringBuilder codewords;
    public int pos;
    public int newEncoding = -1;
    /**
     * Characters at the end of the message that hasMoreCharacters leaves out: with length 10 and
     * skipAtEnd 2, it turns false at pos 8.
     */
    public int skipAtEnd;
    public SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public String getMessage() {
        return message;
    }

    public StringBuilder getCodewords() {
        return codewords;
    }

    public int currentChar() {
        // Throws StringIndexOutOfBoundsException once pos reaches the message length.
        return message.charAt(pos);
    }

    public boolean hasMoreCharacters() {
        return pos < message.length() - skipAtEnd;
    }

    public void updateSymbolInfo(int len) {
        // The symbol only grows: a len within the current capacity keeps it, so a later, smaller
        // len never shrinks it.
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len);
        }
    }
}
