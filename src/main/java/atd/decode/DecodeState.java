/*
 * Mutable public fields that carry a decode's position, its current character pair and its
 * counters between steps.
 */
package atd.decode;

/**
 * The position of a decode and the pair of characters it is at.
 */
public final class DecodeState {

    public int pos;

    public char first;

    public char second;

    public int gap;

    public int row1;

    public int row2;

    public int counterA;
}
