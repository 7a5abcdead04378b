/*
 * Picks the Data Matrix encodation for the rest of a message by costing all six side by side, one
 * character at a time, in fractions of codewords. lookAheadMode wraps lookAheadIntern and falls
 * back to ASCII when staying in X12 or EDIFACT would meet a value outside their sets within the
 * next three or four characters. detectMode and lookAhead both forward to lookAheadMode.
 */
package encoding

import kotlin.math.ceil

/**
 * The look-ahead of the Data Matrix high-level encoder: which encodation (0 ASCII, 1 C40, 2 Text,
 * 3 X12, 4 EDIFACT, 5 Base 256) encodes the rest of a message from a position in the fewest codewords.
 */
object ChannelSender {
    private const val ASCII = 0
    private const val C40 = 1
    private const val TEXT = 2
    private const val X12 = 3
    private const val EDIFACT = 4
    private const val BASE256 = 5

    @JvmStatic
    fun isDigit(c: Char) = c in '0'..'9'

    /**
     * Codes 128 to 255 need an upper shift in ASCII, which is why they cost more below.
     */
    @JvmStatic
    fun isByteChar(c: Char) = c.code in 128..255

    /**
     * Always throws; 'é' (code 233) gives "Illegal character: é (0x00e9)".
     */
    @JvmStatic
    fun reportIllegalCharacter(c: Char): Nothing =
        throw IllegalArgumentException("Illegal character: $c (0x" + Integer.toHexString(c.code).padStart(4, '0') + ")")

    @JvmStatic
    fun detectMode(msg: String, startpos: Int, currentMode: Int) = lookAheadMode(msg, startpos, currentMode)

    @JvmStatic
    fun lookAhead(msg: String, startpos: Int, currentMode: Int) = lookAheadMode(msg, startpos, currentMode)

    @JvmStatic
    fun lookAheadMode(msg: String, startpos: Int, currentMode: Int): Int {
        val newMode = lookAheadIntern(msg, startpos, currentMode)
        // X12 and EDIFACT only go on while the next values fit in them.
        val native: ((Char) -> Boolean)? =
            when {
                newMode != currentMode -> null
                currentMode == X12 -> ::isNativeX12
                currentMode == EDIFACT -> { c -> c in ' '..'^' }
                else -> null
            }
        if (native != null) {
            // X12 packs three values per codeword pair and EDIFACT four per three codewords, so
            // only that window is checked; in X12 with "ABc" next, the 'c' makes this return
            // ASCII.
            val end = minOf(startpos + if (currentMode == X12) 3 else 4, msg.length)
            if ((startpos until end).any { !native(msg[it]) }) return ASCII
        }
        return newMode
    }

    private fun isNativeC40(c: Char) = c == ' ' || isDigit(c) || c in 'A'..'Z'

    private fun isNativeText(c: Char) = c == ' ' || isDigit(c) || c in 'a'..'z'

    private fun isX12TermSep(c: Char) = c == '\r' || c == '*' || c == '>'

    private fun isNativeX12(c: Char) = isX12TermSep(c) || c == ' ' || isDigit(c) || c in 'A'..'Z'

    private fun lookAheadIntern(msg: String, startpos: Int, currentMode: Int): Int {
        // Past the end nothing is left to cost, so the current encodation stays.
        if (startpos >= msg.length) return currentMode
        // The codewords each encodation has used so far, counting the latch into it.
        val counts =
            if (currentMode == ASCII) floatArrayOf(0f, 1f, 1f, 1f, 1f, 1.25f)
            else floatArrayOf(1f, 2f, 2f, 2f, 2f, 2.25f).also { it[currentMode] = 0f }
        // How many characters from startpos have been costed so far.
        var processed = 0
        while (true) {
            // At the end the rounded-up counts decide. ASCII wins any tie it is in, a unique
            // minimum in Base 256, EDIFACT, Text or X12 wins, and anything else goes to C40. From
            // ASCII, "AB" rounds to ASCII 2, C40 3, Text 4, X12 3, EDIFACT 3 and Base 256 4, so
            // ASCII wins.
            if (startpos + processed == msg.length) {
                val ints = IntArray(6) { ceil(counts[it]).toInt() }
                val min = ints.min()
                if (ints[ASCII] == min) return ASCII
                if (ints.count { it == min } == 1) {
                    for (mode in intArrayOf(BASE256, EDIFACT, TEXT, X12)) if (ints[mode] == min) return mode
                }
                return C40
            }
            val c = msg[startpos + processed]
            processed++
            val extended = isByteChar(c)
            // ASCII packs two digits into one codeword, so a digit adds a half. Any other value
            // first rounds up a pending half, then adds one, or two for 128 to 255 (shift plus
            // value): "12" costs 1, "1A" costs 2.
            counts[ASCII] = when {
                isDigit(c) -> counts[ASCII] + 0.5f
                extended -> ceil(counts[ASCII]) + 2f
                else -> ceil(counts[ASCII]) + 1f
            }
            // C40, Text and X12 pack three values into two codewords, so a value in their set
            // costs 2/3. C40 and Text charge 4/3 for a shifted value and 8/3 for one from 128 to
            // 255, and X12 charges 10/3 and 13/3 for values outside its set.
            counts[C40] += if (isNativeC40(c)) 2f / 3f else if (extended) 8f / 3f else 4f / 3f
            counts[TEXT] += if (isNativeText(c)) 2f / 3f else if (extended) 8f / 3f else 4f / 3f
            counts[X12] += if (isNativeX12(c)) 2f / 3f else if (extended) 13f / 3f else 10f / 3f
            // EDIFACT packs four values from space to '^' into three codewords; Base 256 spends
            // one codeword per character.
            counts[EDIFACT] += if (c in ' '..'^') 3f / 4f else if (extended) 17f / 4f else 13f / 4f
            counts[BASE256] += 1f
            // No decision is made before four characters are costed; from then on each character
            // rechecks.
            if (processed >= 4) {
                val ints = IntArray(6) { ceil(counts[it]).toInt() }
                fun minOf(vararg modes: Int) = modes.minOf { ints[it] }
                // ASCII must be strictly cheaper than every other encodation. Base 256 wins when
                // cheaper than ASCII alone, and each remaining one must beat the others by more
                // than one codeword, checked in this order.
                if (ints[ASCII] < minOf(BASE256, C40, TEXT, X12, EDIFACT)) return ASCII
                if (ints[BASE256] < ints[ASCII] || ints[BASE256] + 1 < minOf(C40, TEXT, X12, EDIFACT)) return BASE256
                if (ints[EDIFACT] + 1 < minOf(BASE256, C40, TEXT, X12, ASCII)) return EDIFACT
                if (ints[TEXT] + 1 < minOf(BASE256, C40, EDIFACT, X12, ASCII)) return TEXT
                if (ints[X12] + 1 < minOf(BASE256, C40, EDIFACT, TEXT, ASCII)) return X12
                // C40 is compared with all but X12. It wins when cheaper than X12, a tie is
                // settled by scanning ahead, and when X12 is cheaper no decision is made and the
                // loop reads on.
                if (ints[C40] + 1 < minOf(ASCII, BASE256, EDIFACT, TEXT)) {
                    if (ints[C40] < ints[X12]) return C40
                    if (ints[C40] == ints[X12]) {
                        // A tie goes to X12 when an X12 terminator or separator comes before a non-X12 value.
                        var p = startpos + processed + 1
                        while (p < msg.length) {
                            val tc = msg[p]
                            if (isX12TermSep(tc)) return X12
                            if (!isNativeX12(tc)) break
                            p++
                        }
                        return C40
                    }
                }
            }
        }
    }
}
