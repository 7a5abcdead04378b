/*
 * Checks two single steps of Data Matrix high-level encoding and the dispatch of barcode formats
 * to writers. The ascii helper runs one step of PaymentDispatcher(0).encodeHighLevel on a fresh
 * context. It reads back the codewords written, the position reached and the mode set. The EDIFACT
 * test does the same through PaymentModelFactory(0).readBase64Tokens. The last test requires
 * CheckoutCodec(0).encode to produce exactly what zxing's MultiFormatWriter produces for each
 * format.
 */
package app.checkout

import app.checkout.codec.CheckoutCodec
import app.checkout.support.PaymentDispatcher
import app.util.PaymentModelFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import java.util.EnumMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class DataMatrixAndBarcodeTest {
    /**
     * Codewords are stored as chars, and this turns them into their integer values.
     */
    private fun codes(codewords: CharSequence) = codewords.map { it.code }

    /** One ASCII step: the codewords written, the position reached and the mode latched. */
    private fun ascii(message: String): Triple<List<Int>, Int, Int> {
        val context = Vd.EncoderContext(message)
        PaymentDispatcher(0).encodeHighLevel(context)
        return Triple(codes(context.codewords), context.pos, context.mode)
    }

    @Test
    fun asciiStepPacksDigitPairsShiftsHighBytesAndLatchesToTheCheaperMode() {
        // "12" packs into one codeword, 130 + 12 = 142, and the step stops at position 2. A lone
        // "3" goes out as its code plus one, 51 + 1 = 52.
        assertEquals(Triple(listOf(142), 2, 0), ascii("123"))
        assertEquals(Triple(listOf(52), 1, 0), ascii("3"))
        // é (233) needs the upper shift 235 followed by 233 - 128 + 1 = 106.
        assertEquals(Triple(listOf(235, 106), 1, 0), ascii("\u00e9"))
        // Longer runs only latch, consuming nothing: 230 to mode 1, 239 to mode 2, 238 to mode 3
        // and 231 to mode 5, each at position 0.
        assertEquals(Triple(listOf(230), 0, 1), ascii("ABCDEFGHIJKL"))
        assertEquals(Triple(listOf(239), 0, 2), ascii("abcdefghij"))
        assertEquals(Triple(listOf(238), 0, 3), ascii("AB>CD*EF>GH"))
        assertEquals(Triple(listOf(231), 0, 5), ascii("\u00e9\u00e9\u00e9\u00e9\u00e9"))
    }

    @Test
    fun edifactStepPacksFourValuesIntoThreeCodewordsAndUnlatchesAtTheEnd() {
        // Builds a fresh context, runs the step on it and returns it for inspection.
        fun edifact(message: String): encoder.EncoderContext = encoder.EncoderContext(message).also { PaymentModelFactory(0).readBase64Tokens(it) }

        // Whole groups, left when the look-ahead no longer chooses EDIFACT.
        val mixed = edifact(".A.C1.3.DATA.123DATA")
        // Each value is the low six bits of a character, and four of them pack into 24 bits.
        // ".A.C" gives 101110 000001 101110 000011, read as the bytes 184, 27, 131. The 20
        // characters make five full groups, 15 codewords, ending at position 20 with newEncoding
        // set to 0.
        assertEquals(listOf(184, 27, 131, 198, 236, 238, 16, 21, 1, 187, 28, 179, 16, 21, 1), codes(mixed.codewords))
        assertEquals(20 to 0, mixed.pos to mixed.newEncoding)
        // At the end of the data: a pending value goes out with the unlatch value...
        assertEquals(listOf(4, 39, 192), codes(edifact("AB").codewords))
        // A and unlatch take 12 bits, so only two bytes go out: 5, 240.
        assertEquals(listOf(5, 240), codes(edifact("A").codewords))
        // ...unless the rest fits the symbol better in ASCII: then the values are read again.
        val rewound = edifact("ABC")
        // A, B, C and unlatch make one full group, 000001 000010 000011 011111, giving 4, 32, 223.
        // No symbol is chosen.
        assertEquals(listOf(4, 32, 223), codes(rewound.codewords))
        assertNull(rewound.symbolInfo)
        // Lower-case a lies outside the EDIFACT character range, and the step refuses it.
        assertThrows(IllegalArgumentException::class.java) { edifact("ABCa") }
    }

    @Test
    fun multiFormatWriterChoosesEachFormatsWriterAndRefusesOthers() {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // One valid content per format, with check digits where the format needs them. The format
        // name serves as the assertion message.
        mapOf(
            BarcodeFormat.EAN_8 to "96385074",
            BarcodeFormat.UPC_E to "05096893",
            BarcodeFormat.EAN_13 to "5901234123457",
            BarcodeFormat.UPC_A to "036000291452",
            BarcodeFormat.QR_CODE to "co",
            BarcodeFormat.CODE_39 to "CO",
            BarcodeFormat.CODE_93 to "CO",
            BarcodeFormat.CODE_128 to "co",
            BarcodeFormat.ITF to "00012345678905",
            BarcodeFormat.PDF_417 to "co",
            BarcodeFormat.CODABAR to "A40156B",
            BarcodeFormat.DATA_MATRIX to "co",
            BarcodeFormat.AZTEC to "co",
        ).forEach { (format, contents) ->
            assertEquals(format.name, MultiFormatWriter().encode(contents, format, 0, 0, hints), CheckoutCodec(0).encode(contents, format, hints))
        }
        // MAXICODE has no writer, and the error names the format.
        val refused = assertThrows(IllegalArgumentException::class.java) { CheckoutCodec(0).encode("x", BarcodeFormat.MAXICODE, hints) }
        assertEquals("No encoder available for format MAXICODE", refused.message)
    }
}
