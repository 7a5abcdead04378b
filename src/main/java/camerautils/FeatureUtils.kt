/*
 * Re-exports the stream-spec FeatureUtils under this package through a type alias.
 */
package camerautils

typealias FeatureUtils = app.streamspec.FeatureUtils
