// Stand-in for CameraX's device quirks ImageCaptureFailedForSpecificCombinationQuirk and
// PreviewGreenTintQuirk: the types the device quirk list is asked for.
package androidx.camera.core.internal.compat.quirk

/**
 * Unlike the CameraX quirks, these implement no Quirk.
 */
class ImageCaptureFailedForSpecificCombinationQuirk

class PreviewGreenTintQuirk
