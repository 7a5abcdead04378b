package capture

import app.camera.UseCase
import app.cameraconfig.UseCaseConfig

/** The use case that takes pictures. */
class ImageCaptureUseCase(config: UseCaseConfig) : UseCase(config)
