/*
 * Camera configuration model. Options live in string-keyed maps, and typed getters read them with
 * defaults. UseCaseConfig keys its options by the constants in its companion, which
 * CameraUseCaseConfigFactory also fills. StreamSpec, SurfaceConfig and AttachedSurfaceInfo
 * describe chosen and existing streams, and CameraInfoInternal carries a camera's id, sensor rect
 * and output sizes by format.
 */
package app.cameraconfig

import android.graphics.Rect
import android.util.Range
import android.util.Size

enum class CaptureType { PREVIEW, IMAGE_CAPTURE, IMAGE_ANALYSIS, VIDEO_CAPTURE, STREAM_SHARING }

enum class ConfigSource { CAPTURE_SESSION_TABLES }

/** Options by name; an option that is not set reads as the given default. */
open class Config(@JvmField val options: Map<String, Any?>) {
    /**
     * containsKey separates an option set to null from an unset one: {fmt: null} with default 34
     * gives null, while {} gives 34.
     */
    fun retrieveOption(option: String, default: Any?): Any? = if (options.containsKey(option)) options[option] else default
}

class CameraConfig(options: Map<String, Any?>) : Config(options)

object CameraConfigOptions {
    const val OPTION_USE_CASE_CONFIG_FACTORY = "camerax.core.camera.useCaseConfigFactory"
}

class UseCaseConfig(options: Map<String, Any?>) : Config(options) {
    /**
     * An unset format reads as 34, and a non-Int value throws ClassCastException.
     */
    fun getInputFormat(): Int = retrieveOption(OPTION_INPUT_FORMAT, 34) as Int

    /**
     * There is no default here, so the capture type must be set; a missing value fails the cast.
     */
    fun getCaptureType(): CaptureType = options[OPTION_CAPTURE_TYPE] as CaptureType

    /**
     * An unset mode reads as 0.
     */
    fun getPreviewStabilizationMode(): Int = retrieveOption(OPTION_PREVIEW_STABILIZATION_MODE, 0) as Int

    companion object {
        const val OPTION_INPUT_FORMAT = "camerax.core.imageInput.inputFormat"
        const val OPTION_CAPTURE_TYPE = "camerax.core.useCase.captureType"
        const val OPTION_PREVIEW_STABILIZATION_MODE = "camerax.core.useCase.previewStabilizationMode"
        const val OPTION_SESSION_TYPE = "camerax.core.useCase.sessionType"
        const val OPTION_TARGET_FRAME_RATE = "camerax.core.useCase.targetFrameRate"
        const val OPTION_STRICT_FRAME_RATE = "camerax.core.useCase.isStrictFrameRateRequired"
    }
}

/** The default configuration of each capture type. */
fun interface UseCaseConfigFactory {
    fun getConfig(captureType: CaptureType): UseCaseConfig?

    companion object {
        @JvmField
        val EMPTY_INSTANCE = UseCaseConfigFactory { null }
    }
}

/**
 * By default a spec has the SDR range and no implementation options.
 */
class StreamSpec(@JvmField val resolution: Size, @JvmField val dynamicRange: String = "SDR", @JvmField val implementationOptions: Config? = null) {
    companion object {
        @JvmField
        val FRAME_RATE_RANGE_UNSPECIFIED = Range(0, 0)
    }
}

/** A surface's format class and size class in the camera's supported combinations. */
data class SurfaceConfig(val type: String, val size: String)

/**
 * Describes a surface already in use: its combination class, format, size, range, capture types,
 * options, session type and frame rate request.
 */
data class AttachedSurfaceInfo(
    val surfaceConfig: SurfaceConfig,
    val imageFormat: Int,
    val size: Size,
    val dynamicRange: String,
    val captureTypes: List<CaptureType>,
    val implementationOptions: Config?,
    val sessionType: Int,
    val targetFrameRate: Range<Int>,
    val strictFrameRate: Boolean,
)

/** What a camera reports of itself: its id, its sensor's active array and its output sizes by format. */
class CameraInfoInternal(private val cameraId: String, private val sensorRect: Rect?, @JvmField val outputSizes: Map<Int, List<Size>>) {
    /**
     * Returns the id given at construction.
     */
    fun getCameraId(): String = cameraId

    /**
     * Requires a sensor rect: a camera built with null throws NullPointerException here.
     */
    fun getSensorRect(): Rect = sensorRect!!
}
