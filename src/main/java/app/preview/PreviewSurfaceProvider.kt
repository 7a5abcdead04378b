/*
 * Names the surface request listener as the preview's surface provider.
 */
package app.preview

typealias PreviewSurfaceProvider = app.common.SurfaceRequestListener
