/*
 * Encodes text as a PDF417 barcode with ZXing's writer through the shared encodeSmallest
 * extension.
 */
package pdf417

import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import java.util.EnumMap

class Pdf417Writer(@JvmField val kind: Int) : BarcodeWriter {
    /**
     * A new PDF417Writer is made per call, so calls share no writer state.
     */
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = PDF417Writer().encodeSmallest(contents, format, hints)
}
