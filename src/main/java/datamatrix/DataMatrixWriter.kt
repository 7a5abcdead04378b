package datamatrix

import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.encodeSmallest
import java.util.EnumMap

class DataMatrixWriter(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = com.google.zxing.datamatrix.DataMatrixWriter().encodeSmallest(contents, format, hints)
}
