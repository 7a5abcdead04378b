/*
 * A second name for the surface processor; both denote one type.
 */
package app.dualprocessing

typealias DualSurfaceProcessor = app.processing.SurfaceProcessor
