/*
 * A session feature that reports IMAGE_FORMAT as its type and returns a fixed class name from
 * toString.
 */
package camera.features

import camera.session.SessionFeature

/** Feature that needs an image capture use case, as an image output format does. */
class ImageCaptureFeature : SessionFeature() {
    override val type: FeatureType = FeatureType.IMAGE_FORMAT
    override fun toString() = "ImageCaptureFeature"
}
