/*
 * Declares barcode encoding and adds encodeSmallest to ZXing writers, which passes width and
 * height 0 so that the writer keeps the symbol's own size.
 */
package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

/** Encodes text as a barcode of a format, at the smallest size the format draws. */
interface BarcodeWriter {
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BitMatrix
}

/**
 * The cast is unchecked, so the hints pass through as they are, with their keys taken to be
 * EncodeHintType.
 */
@Suppress("UNCHECKED_CAST")
fun Writer.encodeSmallest(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BitMatrix =
    encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>)
