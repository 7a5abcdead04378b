/*
 * Use case config merging: a use case holds its current config and, on merge, rebuilds it from the
 * default, extended and own options in that order.
 */
package app.camera

import app.cameraconfig.CameraInfoInternal
import app.cameraconfig.StreamSpec
import app.cameraconfig.UseCaseConfig

open class UseCase(@JvmField var currentConfig: UseCaseConfig) {
    @JvmField
    var attachedStreamSpec: StreamSpec? = null

    /** The default config, overridden by the extended config and then by the use case's own options. */
    fun mergeConfigs(cameraInfo: CameraInfoInternal, extendedConfig: UseCaseConfig?, defaultConfig: UseCaseConfig?): UseCaseConfig {
        // Later maps win on a clash: default {fmt: 34}, extended {fmt: 35} and own {} give fmt 35,
        // and an own fmt beats both.
        val merged = UseCaseConfig((defaultConfig?.options ?: emptyMap()) + (extendedConfig?.options ?: emptyMap()) + currentConfig.options)
        // The merge replaces currentConfig, so a second merge treats the last result as the own
        // options.
        currentConfig = merged
        return merged
    }
}

class PreviewUseCase(config: UseCaseConfig) : UseCase(config)
