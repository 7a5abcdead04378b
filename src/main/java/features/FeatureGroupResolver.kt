/*
 * Serves two roles through one type: a UPC-A barcode writer, and a resolver that builds a camera
 * session's feature group. Resolution starts from the required features and then adds preferred
 * features one at a time. It keeps a feature only if the camera still supports the whole group
 * with the session's use cases.
 */
package features

import barcode.BarcodeWriter
import barcode.encodeSmallest
import camera.CameraInfo
import camera.session.SessionFeature
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.UPCAWriter
import defaults.DefaultSortOrder
import featuregroup.FeatureGroup
import resolution.ResolvedFeature
import resolution.UnsupportedFeatureGroup
import usecases.SessionConfig
import java.util.EnumMap

/** As a barcode writer: UPC-A. As a camera's feature group resolver (kind 5): made with the camera. */
class FeatureGroupResolver(@JvmField val kind: Int) : BarcodeWriter {
    private var cameraInfo: CameraInfo? = null

    constructor(cameraInfo: CameraInfo, kind: Int) : this(kind) {
        this.cameraInfo = cameraInfo
    }

    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>) = UPCAWriter().encodeSmallest(contents, format, hints)

    /**
     * The required features when the camera runs them with the session's use cases, with each
     * preferred feature from [start] on that it still runs alongside, tried in [order].
     */
    fun resolve(sessionConfig: SessionConfig, preferred: List<SessionFeature>, start: Int, order: DefaultSortOrder): Any? {
        // Only the constructor that takes a camera sets this, so on a resolver made from a kind
        // alone this line throws.
        val camera = cameraInfo!!
        val features = sessionConfig.requiredFeatures.toMutableList()
        if (!camera.isFeatureGroupSupported(sessionConfig.useCases, features)) {
            return UnsupportedFeatureGroup
        }
        // Features before start are skipped, and the rest are tried greedily in list order: if A
        // and B each fit alone but not together, A is kept and B is dropped.
        for (feature in preferred.drop(start)) {
            if (camera.isFeatureGroupSupported(sessionConfig.useCases, features + feature)) {
                features += feature
            }
        }
        return ResolvedFeature(FeatureGroup(features))
    }
}
