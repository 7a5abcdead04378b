package camera.features

import camera.session.SessionFeature

/**
 * Feature that enables or disables video stabilization.
 *
 * **Supported Mode:** [StabilizationMode]
 */
class VideoStabilizationFeature(val mode: StabilizationMode) : SessionFeature() {
    override val type: FeatureType = FeatureType.VIDEO_STABILIZATION
    override fun toString() = "VideoStabilizationFeature(mode=${mode.name})"

    companion object {
        @JvmField val DEFAULT_MODE = StabilizationMode.OFF
    }
}
