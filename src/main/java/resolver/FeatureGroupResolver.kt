/*
 * Lets this package name features.FeatureGroupResolver without importing it.
 */
package resolver

typealias FeatureGroupResolver = features.FeatureGroupResolver
