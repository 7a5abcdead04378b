/*
 * A session feature that reports FPS_RANGE as its type and returns a fixed class name from
 * toString.
 */
package camera.features

import camera.session.SessionFeature

/** Feature that needs a preview or video capture use case, as a frame rate range does. */
class VideoCaptureFeature : SessionFeature() {
    override val type: FeatureType = FeatureType.FPS_RANGE
    override fun toString() = "VideoCaptureFeature"
}
