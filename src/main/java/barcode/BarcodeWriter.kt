package barcode

import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import java.util.EnumMap
import matrix.BarcodeMatrix

typealias BarcodeFormat = com.google.zxing.BarcodeFormat

/** Encodes text as a barcode of a format, at the smallest size the format draws. */
interface BarcodeWriter {
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BarcodeMatrix
}

@Suppress("UNCHECKED_CAST")
fun Writer.encodeSmallest(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BarcodeMatrix =
    encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>)
