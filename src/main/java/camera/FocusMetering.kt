/*
 * Runs focus and metering for one camera. FocusController maps normalized points into metering
 * regions inside the zoom crop and reports each request through a future completer. A FocusToken,
 * registered as a capture listener, skips results from older session updates. On the deciding
 * result it records the focus state and completes the controller's completer. TimeoutTask guards a
 * request by its sequence id. Whichever of the token or the timeout finishes first nulls the
 * shared completer, so each request completes only once.
 */
package camera

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.util.Rational
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.tasks.MultiTask
import metering.ConfigFactory
import metering.MeteringPoint
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/** The camera that focus and metering run on: what it can do, its zoom, its capture listeners and its session. */
class CameraControl(@JvmField val characteristics: CameraCharacteristics, @JvmField val zoomControl: ZoomControl) {
    class ZoomControl(@JvmField val delegate: Any)

    class Callbacks {
        /**
         * Typed Any but always a HashSet, so addListener and onCaptureResult cast it back.
         */
        @JvmField val listeners: Any = HashSet<Any?>()
    }

    @JvmField val callbacks = Callbacks()
    val submitted = ArrayList<Any?>()
    /**
     * A FocusToken keeps the value current when it starts and ignores results from lower updates.
     */
    private var sessionUpdates = 0L

    /** Puts the current regions in the repeating request; the number names this update. */
    fun updateSessionConfig() = ++sessionUpdates

    fun submitRequests(requests: List<Any?>) {
        submitted.addAll(requests)
    }

    fun supportedAfMode(mode: Int) = CameraSession.supportedMode(characteristics, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, mode)

    /**
     * A token stays registered until a capture result ends it, and onCaptureResult then removes it
     * from the set.
     */
    fun addListener(token: FocusToken) {
        @Suppress("UNCHECKED_CAST")
        (callbacks.listeners as HashSet<Any?>).add(token)
    }

    /** A capture result of the session update [sessionUpdate] with the AF state [afState]: each listener it ends is removed. */
    fun onCaptureResult(afState: Int, sessionUpdate: Long) {
        (callbacks.listeners as HashSet<*>).removeIf { it is FocusToken && it.onCaptureResult(afState, sessionUpdate) }
    }
}

object CameraSession {
    fun supportedAeMode(characteristics: Any, mode: Int) =
        supportedMode(characteristics as CameraCharacteristics, CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, mode)

    /** [mode] when the camera has it, else mode 1 (auto) when it has that, else off. */
    fun supportedMode(characteristics: CameraCharacteristics, key: CameraCharacteristics.Key<IntArray>, mode: Int): Int {
        // Without the key the camera lists no modes, so the answer is 0.
        val modes = characteristics.get(key) ?: return 0
        // With modes [0, 1, 3], asking for 3 gives 3 and asking for 4 gives 1. With [0] alone,
        // asking for 4 gives 0.
        return if (mode in modes) mode else if (1 in modes) 1 else 0
    }
}

/** The zoom: the crop region of the sensor area [sensorRect] at [zoomRatio]. */
class Preview(private val sensorRect: Rect) {
    var zoomRatio = 1f

    fun cropRect(): Rect {
        // A 4000x3000 sensor at zoom 2 gives 2000x1500 centred at (2000, 1500), which is
        // Rect(1000, 750, 3000, 2250). Integer halving drops a pixel from odd sizes.
        val width = (sensorRect.width() / zoomRatio).toInt()
        val height = (sensorRect.height() / zoomRatio).toInt()
        return Rect(sensorRect.centerX() - width / 2, sensorRect.centerY() - height / 2, sensorRect.centerX() + width / 2, sensorRect.centerY() + height / 2)
    }
}

/** A capture callback that does nothing. */
class NoOpAction

/** Focus and metering of one camera: the regions in force, the request in progress and its timeouts. */
class FocusController(
    @JvmField val camera: CameraControl,
    @JvmField val scheduler: ScheduledExecutorService,
    val aspectRatio: Rational? = null,
    @JvmField val templateType: Int = 1,
) {
    @JvmField var isActive = false
    @JvmField var token: Any? = null
    /**
     * Cleared by whichever of FocusToken or TimeoutTask finishes the request, so the other finds
     * nothing to complete.
     */
    @JvmField var completer: CallbackToFutureAdapter.Completer<Any?>? = null
    @JvmField var autoCancelFuture: ScheduledFuture<*>? = null
    @JvmField var timeoutFuture: ScheduledFuture<*>? = null
    @JvmField var afRects = arrayOf<MeteringRectangle>()
    @JvmField var aeRects = arrayOf<MeteringRectangle>()
    @JvmField var awbRects = arrayOf<MeteringRectangle>()
    /**
     * Read by FocusToken: when false, any result of the current update completes the request as
     * true.
     */
    @JvmField var afRequested = false
    @JvmField var focusCompleted = false
    @JvmField var focusState = 0
    /**
     * TimeoutTask compares this with the sequence it was made for, so once the value changes,
     * stale timeouts do nothing.
     */
    @JvmField var sequenceId = 0L

    /** Starts focus and metering on the points of [action]; the future tells whether focus was reached. */
    fun startFocusAndMetering(action: ConfigFactory) =
        CallbackToFutureAdapter.getFuture<Any?> { completer -> scheduler.execute(MultiTask(this, completer, action, 7)); "startFocusAndMetering" }

    /**
     * The regions of the points inside the preview, at most [maxRegions], as rectangles of [cropRect]
     * centred on each point; a region that reaches past the crop is cut to it.
     */
    fun meteringRectangles(points: List<*>?, maxRegions: Int, aspectRatio: Rational, cropRect: Rect, mode: Int): List<MeteringRectangle> =
        points.orEmpty().map { it as MeteringPoint }.filter { it.x in 0f..1f && it.y in 0f..1f }.take(maxRegions).map {
            // With crop (1000, 750, 3000, 2250) and a point (0.5, 0.5) of size 0.15, x is 2000, y
            // is 1500 and half is 150, giving region (1850, 1350, 2150, 1650).
            val x = cropRect.left + (it.x * cropRect.width()).toInt()
            val y = cropRect.top + (it.y * cropRect.height()).toInt()
            // The half-size uses the crop width for both sides, so regions are square.
            val half = (it.size * cropRect.width() / 2).toInt()
            val region = Rect(x - half, y - half, x + half, y + half)
            // A point at (0, 0) with the same size gives (850, 600, 1150, 900), which is clipped
            // to (1000, 750, 1150, 900).
            region.intersect(cropRect)
            MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX)
        }
}

/** Waits for the capture result that ends a focus request: AF locked, or any result when AF was not asked for or can't lock. */
class FocusToken(private val controller: FocusController, private val afAutoMode: Boolean, private val sessionUpdate: Long) {
    fun onCaptureResult(afState: Int, update: Long): Boolean {
        // Results from session updates before this token's own are skipped, and returning false
        // keeps the token registered.
        if (update < sessionUpdate) return false
        val focused = afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
        // In auto AF, any state other than the two locked ones is still undecided, so the token
        // keeps waiting.
        if (controller.afRequested && afAutoMode && !focused && afState != CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) return false
        controller.focusCompleted = true
        controller.focusState = afState
        // True when focus is locked or when focus wasn't asked for. NOT_FOCUSED_LOCKED with AF
        // requested gives false.
        controller.completer?.set(focused || !controller.afRequested)
        controller.completer = null
        return true
    }
}

/** Kind 0 ends the request [sequence] unfocused when it takes too long; kind 1 cancels its regions. Either does nothing once a newer request started. */
class TimeoutTask(private val controller: FocusController, private val sequence: Long, private val kind: Int) : Runnable {
    override fun run() {
        // A mismatch means a newer request has replaced this one.
        if (controller.sequenceId != sequence) return
        if (kind == 0) {
            controller.completer?.set(false)
            controller.completer = null
        } else {
            controller.afRects = arrayOf()
            controller.aeRects = arrayOf()
            controller.awbRects = arrayOf()
            controller.camera.updateSessionConfig()
        }
    }
}
