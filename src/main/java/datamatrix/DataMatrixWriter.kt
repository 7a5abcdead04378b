/*
 * Adapts ZXing's Data Matrix writer to BarcodeWriter; each encode makes a new writer and calls
 * encodeSmallest.
 */
package datamatrix

import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.BarcodeFormat
import java.util.EnumMap

class DataMatrixWriter(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = com.google.zxing.datamatrix.DataMatrixWriter().encodeSmallest(contents, format, hints)
}
