/*
 * Builds a histogram of frame durations from the window's frame metrics callbacks, keyed by
 * rounded milliseconds.
 */
package androidx.core.app

import android.util.SparseIntArray
import android.view.FrameMetrics
import android.view.Window

/** Counts frames by their total duration in whole milliseconds, in [durations], when [metrics] asks for it (bit 1). */
class h_2(private val metrics: Int) : Window.OnFrameMetricsAvailableListener {
    @JvmField
    val durations = SparseIntArray()

    override fun onFrameMetricsAvailable(window: Window, frameMetrics: FrameMetrics, dropCountSinceLastInvocation: Int) {
        if (metrics and 1 != 0) {
            // TOTAL_DURATION is in nanoseconds, and adding 500,000 before dividing rounds to the
            // nearest millisecond, so 16,600,000 ns counts as 17 and 16,400,000 ns as 16.
            val ms = ((frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION) + 500_000) / 1_000_000).toInt()
            // SparseIntArray.get gives 0 for a missing key, so a new duration starts at 1.
            durations.put(ms, durations.get(ms) + 1)
        }
    }
}
