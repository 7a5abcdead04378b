/*
 * Encodes text as a QR code with ZXing's QRCodeWriter through the shared encodeSmallest extension.
 */
package qrcode

import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.util.EnumMap

class QrWriter(@JvmField val kind: Int) : BarcodeWriter {
    /**
     * A new writer per call keeps calls independent.
     */
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = QRCodeWriter().encodeSmallest(contents, format, hints)
}
