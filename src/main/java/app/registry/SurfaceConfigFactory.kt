/*
 * Classifies a camera stream: the format code picks a format class, and the pixel area picks the
 * smallest size class that holds it. Size classes are checked from VGA up through the given
 * preview, record and maximum sizes.
 */
package app.registry

import android.util.Size
import app.camera2.SizeDefinition
import app.cameraconfig.CaptureType
import app.cameraconfig.ConfigSource
import app.cameraconfig.SurfaceConfig

object SurfaceConfigFactory {
    /** The format class of the image format, and the smallest size class the size fits in. */
    @JvmStatic
    fun transformSurfaceConfig(format: Int, size: Size, sizes: SizeDefinition, cameraMode: Int, source: ConfigSource, captureType: CaptureType): SurfaceConfig {
        val type = when (format) {
            256 -> "JPEG"
            35 -> "YUV"
            32 -> "RAW"
            else -> "PRIV"
        }
        // Compares areas, not sides, and in Long so large sizes cannot overflow Int. A 1000 x 300
        // stream (300,000 pixels) counts as VGA even though it is wider than 640.
        fun fits(limit: Size) = size.width.toLong() * size.height <= limit.width.toLong() * limit.height
        // First match wins: a 1920 x 1080 stream exceeds 640 x 480 and, with a 1920 x 1080 preview
        // size, is PREVIEW. A stream larger than the maximum size is NOT_SUPPORT.
        val sizeClass = when {
            fits(Size(640, 480)) -> "VGA"
            fits(sizes.previewSize) -> "PREVIEW"
            fits(sizes.recordSize) -> "RECORD"
            fits(sizes.maximumSize) -> "MAXIMUM"
            else -> "NOT_SUPPORT"
        }
        return SurfaceConfig(type, sizeClass)
    }
}
