// Stand-in for CameraX's ExtraCroppingQuirk: the quirk of devices whose camera crops more than it is asked to.
package androidx.camera.camera2.internal.compat.quirk

/**
 * Unlike the CameraX class, this implements no Quirk.
 */
class ExtraCroppingQuirk
