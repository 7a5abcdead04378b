package features

import barcode.BarcodeFormat
import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.oned.UPCAWriter
import java.util.EnumMap

/** As a barcode writer: UPC-A. */
class FeatureGroupResolver(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = UPCAWriter().encodeSmallest(contents, format, hints)
}
