/*
 * Encodes contents as an Aztec symbol at its smallest size through a new ZXing AztecWriter and
 * encodeSmallest.
 */
package aztec

import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.BarcodeFormat
import java.util.EnumMap

class AztecWriter(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = com.google.zxing.aztec.AztecWriter().encodeSmallest(contents, format, hints)
}
