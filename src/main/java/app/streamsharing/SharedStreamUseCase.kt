/*
 * Lists the capture types a use case stands for: a shared stream gives each child's type in child
 * order, and any other use case gives just its own.
 */
package app.streamsharing

import app.camera.UseCase
import app.cameraconfig.CaptureType
import app.cameraconfig.UseCaseConfig

/** One stream shared by several child use cases. */
class SharedStreamUseCase(config: UseCaseConfig, @JvmField val children: List<UseCase>) : UseCase(config) {
    companion object {
        @JvmStatic
        fun captureTypesOf(useCase: UseCase): List<CaptureType> =
            if (useCase is SharedStreamUseCase) useCase.children.map { it.currentConfig.getCaptureType() } else listOf(useCase.currentConfig.getCaptureType())
    }
}
