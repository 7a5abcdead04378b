/*
 * Camera stream sizing. A factory gives each capture type a config holding that type and an input
 * format. A per-camera table picks a stream spec for each new config and keeps attached surfaces
 * at their sizes. The result carries both spec maps and the camera's frame rate, and the manager
 * holds one table per camera id.
 */
package app.camera2

import android.util.Size
import app.cameraconfig.AttachedSurfaceInfo
import app.cameraconfig.CaptureType
import app.cameraconfig.StreamSpec
import app.cameraconfig.UseCaseConfig
import app.cameraconfig.UseCaseConfigFactory

/** The camera's default configuration of each capture type: its input format. */
class CameraUseCaseConfigFactory : UseCaseConfigFactory {
    override fun getConfig(captureType: CaptureType): UseCaseConfig {
        // Any type not listed, including PREVIEW and VIDEO_CAPTURE, gets 34, the same format
        // UseCaseConfig reads when none is set.
        val format = when (captureType) {
            CaptureType.IMAGE_CAPTURE -> 256
            CaptureType.IMAGE_ANALYSIS -> 35
            else -> 34
        }
        return UseCaseConfig(mapOf(UseCaseConfig.OPTION_CAPTURE_TYPE to captureType, UseCaseConfig.OPTION_INPUT_FORMAT to format))
    }
}

/** The size classes of one camera: the preview, record and maximum sizes. */
class SizeDefinition(@JvmField val previewSize: Size, @JvmField val recordSize: Size, @JvmField val maximumSize: Size)

/**
 * Both maps are keyed by the objects passed in: the new configs and the attached surface infos.
 */
class SuggestedSpecs(
    @JvmField val newUseCaseSpecs: Map<Any?, StreamSpec>,
    @JvmField val attachedSpecs: Map<Any?, StreamSpec>,
    @JvmField val maxFrameRate: Int,
)

/** The surface combinations one camera supports, and the largest frame rate it reaches. */
class SupportedSurfaceCombination(private val sizeDefinition: SizeDefinition, private val maxFrameRate: Int) {
    /**
     * Returns the same definition whatever the format.
     */
    fun getSurfaceSizeDefinition(format: Int): SizeDefinition = sizeDefinition

    /** Each new config gets its first size that fits the camera's maximum; the attached surfaces keep theirs. */
    fun getSuggestedStreamSpecifications(
        cameraMode: Int,
        attached: ArrayList<Any>,
        configToSizes: LinkedHashMap<Any, Any>,
        isPreviewStabilizationOn: Boolean,
        hasVideoCapture: Boolean,
        isStrictFrameRate: Boolean,
    ): SuggestedSpecs {
        val max = sizeDefinition.maximumSize
        // Each new config scans its sizes in order and takes the first one within the maximum on
        // both sides. With a 1920x1080 maximum, [4000x3000, 1920x1080] picks 1920x1080. A single
        // config with no fitting size makes the whole call throw IllegalArgumentException.
        val newSpecs: Map<Any?, StreamSpec> = configToSizes.entries.associate { (config, sizes) ->
            val size = (sizes as List<*>).map { it as Size }.firstOrNull { it.width <= max.width && it.height <= max.height }
                ?: throw IllegalArgumentException("No supported surface combination is found for camera device")
            config to StreamSpec(size)
        }
        // Attached surfaces keep their current size.
        val attachedSpecs: Map<Any?, StreamSpec> = attached.associate { it to StreamSpec((it as AttachedSurfaceInfo).size) }
        // The frame rate is the one given at construction, not derived from the chosen sizes.
        return SuggestedSpecs(newSpecs, attachedSpecs, maxFrameRate)
    }
}

class SurfaceCombinationManager(@JvmField val supportedCombinations: Map<String, SupportedSurfaceCombination>)
