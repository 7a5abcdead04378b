/*
 * The base of session features, where each subclass names its FeatureType.
 */
package camera.session

import camera.features.FeatureType

/** A feature that a camera session can be configured with. */
abstract class SessionFeature {
    abstract val type: FeatureType
}
