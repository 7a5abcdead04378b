/*
 * Names camera use-case types and bundles a session's use cases with its required and preferred
 * features.
 */
package usecases

import camera.session.SessionFeature

typealias UseCase = app.camera.UseCase

typealias ImageCaptureUseCase = capture.ImageCaptureUseCase

// The preview: with it, or a use case that captures video, a session can have preview and video features.
typealias VideoCaptureUseCase = app.camera.PreviewUseCase

/** The use cases a camera session runs, with the features it must have and the ones it should have, in priority order. */
class SessionConfig(
    val useCases: List<UseCase>,
    val requiredFeatures: Set<SessionFeature> = emptySet(),
    val preferredFeatures: List<SessionFeature> = emptyList(),
) {
    /**
     * Lists all three fields as a data class's toString would, but equality stays identity-based
     * because this is a plain class.
     */
    override fun toString() = "SessionConfig(useCases=$useCases, requiredFeatures=$requiredFeatures, preferredFeatures=$preferredFeatures)"
}
