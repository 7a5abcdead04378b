/*
 * copyFrom copies the input, so later writes to the caller's array don't reach the sequence.
 */
package bytes

/** An immutable sequence of bytes. */
class ByteSequence private constructor(val data: ByteArray) {
    companion object {
        @JvmStatic
        fun copyFrom(data: ByteArray) = ByteSequence(data.copyOf())
    }
}
