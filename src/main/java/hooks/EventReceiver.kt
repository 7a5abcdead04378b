/*
 * Declares the receiver for analytics events carried as bundles.
 */
package hooks

import android.os.Bundle

/** Receives an analytics event to forward. */
interface EventReceiver {
    fun onEvent(bundle: Bundle)
}
