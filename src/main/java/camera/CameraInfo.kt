/*
 * Declares camera queries: the lens facing as an int, and whether the given use cases and features
 * fit together. CameraParams has no members.
 */
package camera

import camera.session.SessionFeature
import usecases.UseCase

/** What a camera tells of itself: which way its lens faces and which features it can run together. */
interface CameraInfo {
    fun getLensFacing(): Int

    fun isFeatureGroupSupported(useCases: List<UseCase>, features: List<SessionFeature>): Boolean
}

/** The parameters a camera session is opened with. */
class CameraParams
