/*
 * Wraps single Android framework calls in static methods covering surface compositing, image
 * reader buffers, insets, notification delegation, audio capture policy and telephony queries. It
 * holds no state; callers supply every object and keep what is returned.
 */
package app.platform2;

import android.app.NotificationManager;
import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.hardware.HardwareBuffer;
import android.media.AudioAttributes;
import android.media.ImageReader;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.SurfaceControl;

/**
 * Abstract and made only of static members, so it cannot be instantiated directly.
 */
public abstract class PlatformHelper {
    /**
     * Only records the visibility change in the transaction; nothing shows until the caller
     * applies it.
     */
    public static void showSurface(SurfaceControl.Transaction transaction, SurfaceControl surface) {
        transaction.setVisibility(surface, true);
    }

    /**
     * Insets.of takes left, top, right and bottom, so only the bottom edge is set; 48 gives (0, 0,
     * 0, 48).
     */
    public static Insets bottomInsets(int bottom) {
        return Insets.of(0, 0, 0, bottom);
    }

    /**
     * PRIVATE format keeps pixel data opaque to the CPU while the buffers can be sampled by the
     * GPU; at most six images can be acquired at once, against four in the other reader helper.
     */
    public static ImageReader createImageReaderWithSixImages(int width, int height) {
        return ImageReader.newInstance(
                width, height, ImageFormat.PRIVATE, 6, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static Surface createSurface(SurfaceControl surface) {
        return new Surface(surface);
    }

    public static SurfaceControl.Builder createSurfaceControlBuilder() {
        return new SurfaceControl.Builder();
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void noOp() {}

    /**
     * Lets the package named in the string post notifications on this app's behalf;
     * clearNotificationDelegate undoes it by passing null.
     */
    public static void delegateNotificationsToPlayServices(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void allowCaptureByAll(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    // The result is discarded.
    public static void queryManufacturerCode(TelephonyManager manager) {
        manager.getManufacturerCode();
    }

    public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surface) {
        transaction.setVisibility(surface, false);
    }

    public static ImageReader createImageReaderWithFourImages(int width, int height) {
        return ImageReader.newInstance(
                width, height, ImageFormat.PRIVATE, 4, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void clearNotificationDelegate(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }

    // The result is discarded.
    public static void queryMultiSimSupported(TelephonyManager manager) {
        manager.isMultiSimSupported();
    }

    /**
     * Layer 1000 places the surface above siblings with lower layers once the transaction is
     * applied.
     */
    public static void setSurfaceLayer(SurfaceControl.Transaction transaction, SurfaceControl surface) {
        transaction.setLayer(surface, 1000);
    }
}
