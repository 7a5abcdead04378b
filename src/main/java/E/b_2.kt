/*
 * Gives the camera session feature type a short alias here.
 */
package E

typealias b_2 = camera.session.SessionFeature
