// Stand-in for CameraX's UseTorchAsFlashQuirk: the quirk of devices whose flash is fired as a torch.
package androidx.camera.camera2.internal.compat.quirk

/**
 * Unlike the CameraX class, this implements no Quirk.
 */
class UseTorchAsFlashQuirk
