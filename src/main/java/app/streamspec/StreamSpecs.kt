/*
 * Pairs each use case with two configs looked up by its capture type, one from each optional
 * factory; a side of the pair is null when its factory is absent or returns none. associateWith
 * keys the map by use case, so a repeated use case keeps one entry. StreamSpecQueryResult carries
 * a maximum frame rate together with the stream specs.
 */
package app.streamspec

import android.util.Range
import app.camera.UseCase
import app.cameraconfig.CaptureType
import app.cameraconfig.StreamSpec
import app.cameraconfig.UseCaseConfig
import app.cameraconfig.UseCaseConfigFactory

class ConfigPair(@JvmField val extendedConfig: UseCaseConfig?, @JvmField val defaultConfig: UseCaseConfig?)

class StreamSpecQueryResult(@JvmField val maxFrameRate: Int, @JvmField val streamSpecs: Map<Any, Any>)

object FeatureUtils {
    /** Each use case's configs from the extended and the camera's factory; a given target frame rate goes into the default. */
    @JvmStatic
    fun getConfigs(useCases: ArrayList<UseCase>, extendedFactory: UseCaseConfigFactory?, cameraFactory: UseCaseConfigFactory?, targetFrameRate: Range<Int>): Map<UseCase, ConfigPair> =
        useCases.associateWith { useCase ->
            val type = useCase.currentConfig.getCaptureType()
            var default = cameraFactory?.getConfig(type)
            // Adding the pair rebuilds the options map and replaces any earlier target frame rate;
            // FRAME_RATE_RANGE_UNSPECIFIED leaves the config unchanged.
            if (default != null && targetFrameRate != StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED) {
                default = UseCaseConfig(default.options + (UseCaseConfig.OPTION_TARGET_FRAME_RATE to targetFrameRate))
            }
            ConfigPair(extendedFactory?.getConfig(type), default)
        }

    @JvmStatic
    fun isVideoCapture(useCase: UseCase): Boolean = useCase.currentConfig.getCaptureType() == CaptureType.VIDEO_CAPTURE

    @JvmStatic
    fun isVideoUseCase(useCase: UseCase): Boolean = isVideoCapture(useCase)
}
