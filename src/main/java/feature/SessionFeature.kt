/*
 * Makes camera.session.SessionFeature reachable under this package's name.
 */
package feature

typealias SessionFeature = camera.session.SessionFeature
