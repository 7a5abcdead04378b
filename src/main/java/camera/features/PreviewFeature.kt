/*
 * A session feature that reports DYNAMIC_RANGE as its type and returns a fixed class name from
 * toString.
 */
package camera.features

import camera.session.SessionFeature

/** Feature that needs a preview or video capture use case, as a dynamic range does. */
class PreviewFeature : SessionFeature() {
    override val type: FeatureType = FeatureType.DYNAMIC_RANGE
    override fun toString() = "PreviewFeature"
}
