/*
 * Models a camera session's resolved features, and maps each use case to the feature kind that a
 * group is made for.
 */
package featuregroup

import app.camera.PreviewUseCase
import app.streamspec.FeatureUtils
import camera.session.SessionFeature
import usecases.ImageCaptureUseCase
import usecases.UseCase

/** The use cases a feature group can be made for; any other is UNDEFINED. */
enum class CameraFeature { UNDEFINED, PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE }

/** The features a camera session runs with, resolved from its required and preferred ones. */
class FeatureGroup(val features: List<SessionFeature>) {
    override fun toString() = "FeatureGroup(features=$features)"
}

object FeatureMapper {
    /**
     * The checks run in order, so the first matching type wins; anything that is not preview,
     * image capture or video capture maps to UNDEFINED.
     */
    @JvmStatic
    fun fromUseCase(useCase: UseCase): CameraFeature =
        when (useCase) {
            is PreviewUseCase -> CameraFeature.PREVIEW
            is ImageCaptureUseCase -> CameraFeature.IMAGE_CAPTURE
            else -> if (FeatureUtils.isVideoCapture(useCase)) CameraFeature.VIDEO_CAPTURE else CameraFeature.UNDEFINED
        }
}
