/*
 * Feature switches and callbacks: an enum of features, a shared set of the enabled ones, a flag
 * for restricted data processing, and a check that a container is non-empty and free of nulls.
 */
package n9

import android.os.Bundle
import androidx.fragment.app.Fragment
import support.FeatureCallback
import java.util.EnumSet

enum class r_2 { CrashShield, ThreadCheck }

/** A feature check's callback under the name the instrumentation uses. */
interface o_2 : FeatureCallback {
    fun e(enabled: Boolean)

    override fun onEnabledChanged(enabled: Boolean) = e(enabled)
}

/** The features the app's settings leave on; all of them unless set. */
object u_2 {
    /**
     * Starts with every feature, so a feature stays on until it is removed from this shared set.
     */
    @JvmField val enabled: MutableSet<r_2> = EnumSet.allOf(r_2::class.java)

    @JvmStatic
    fun b(feature: r_2) = feature in enabled
}

object N_2 {
    /** Whether the app limits data processing, which stops reports from being sent. */
    @Volatile @JvmStatic var dataProcessingRestricted = false

    @JvmStatic
    fun y() = dataProcessingRestricted

    @JvmStatic
    fun G(container: Collection<*>) {
        // Each failed check throws IllegalArgumentException with its message; an empty container
        // fails on the first check.
        require(container.isNotEmpty()) { "Container cannot be empty" }
        require(null !in container) { "Container cannot contain null values" }
    }
}

/** Hears a web dialog's end: its values or its error. */
fun interface Q_2 {
    fun u(values: Bundle?, error: Y8.q_2?)
}

/** The fragment that hosts the SDK's dialogs. */
open class j : Fragment()
