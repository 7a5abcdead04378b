/*
 * Tracks activities by weak reference, so tracked activities can still be collected, beside a
 * listener built from metrics.
 */
package metrics

import android.app.Activity
import androidx.core.app.h_2
import java.lang.ref.WeakReference

/** The activities whose frames [listener] gets; [metrics] selects what it counts. */
class FrameMetricsRecorder(metrics: Int) {
    @JvmField
    val activities = ArrayList<WeakReference<Activity>>()

    @JvmField
    val listener = h_2(metrics)
}
