/*
 * Adapts ZXing's one-dimensional writers to the app's BarcodeWriter: each class picks a ZXing
 * writer, new on every call, and hands it the contents through encodeSmallest.
 */
package oned

import barcode.BarcodeWriter
import barcode.encodeSmallest
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCEWriter
import java.util.EnumMap

/**
 * Encodes Codabar only, with a fresh ZXing writer on each call.
 */
class CodabarWriter : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = CodaBarWriter().encodeSmallest(contents, format, hints)
}

/** EAN-13 (kind 0), EAN-8 (1) or UPC-E (2). */
class EanWriter(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) =
        when (kind) {
            1 -> EAN8Writer()
            2 -> UPCEWriter()
            else -> EAN13Writer()
        }.encodeSmallest(contents, format, hints)
}

/** ITF (kind 0), Code 128 (1), Code 39 (2) or Code 93 (3). */
class OneDWriter(@JvmField val kind: Int) : BarcodeWriter {
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) =
        when (kind) {
            1 -> Code128Writer()
            2 -> Code39Writer()
            3 -> Code93Writer()
            else -> ITFWriter()
        }.encodeSmallest(contents, format, hints)
}
