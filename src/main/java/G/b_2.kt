/*
 * Gives the camera feature type a short alias here.
 */
package G

typealias b_2 = camera.features.FeatureType
