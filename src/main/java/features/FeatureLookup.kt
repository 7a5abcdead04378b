/*
 * Answers whether the device's WebView supports a named feature.
 */
package features

import androidx.webkit.WebViewFeature

object FeatureLookup {
    /** Whether the device's WebView supports the feature; an unknown feature name throws. */
    fun lookup(feature: String): Any? = WebViewFeature.isFeatureSupported(feature)
}
