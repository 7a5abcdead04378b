/*
 * Each constructor fills only its own role's fields, so an instance carries either camera sizing
 * data or a responders array. getSortedOutputSizes asserts cameraInfo, so it needs the camera
 * constructor.
 */
package app.views

import android.util.Size
import app.cameraconfig.CameraInfoInternal
import app.cameraconfig.UseCaseConfig
import app.keyboard.KeyResponder

/**
 * One class serves two roles: the camera's output size sorter, and the keyboard manager whose
 * responders see the key events.
 */
class BlikBinding {
    private var cameraInfo: CameraInfoInternal? = null
    private var activeArraySize: Size? = null
    @JvmField
    var responders: Any? = null

    constructor(cameraInfo: CameraInfoInternal, activeArraySize: Size?) {
        this.cameraInfo = cameraInfo
        this.activeArraySize = activeArraySize
    }

    constructor(responders: Array<KeyResponder>) {
        this.responders = responders
    }

    /** The camera's sizes for the config's format: those of the sensor's aspect ratio first, then by area, largest first. */
    fun getSortedOutputSizes(config: UseCaseConfig): List<Size> {
        val sensor = activeArraySize
        // A format with no sizes gives an empty list.
        val sizes = cameraInfo!!.outputSizes[config.getInputFormat()] ?: emptyList()
        // Sizes with the sensor's ratio compare as false and sort first; the cross-multiplication
        // uses Long to avoid Int overflow. For a 4000x3000 sensor, 1920x1440 comes before
        // 1920x1080. With no active array size, sizes sort by area alone.
        return sizes.sortedWith(
            compareBy<Size> { sensor != null && it.width.toLong() * sensor.height != it.height.toLong() * sensor.width }
                .thenByDescending { it.width.toLong() * it.height },
        )
    }
}
