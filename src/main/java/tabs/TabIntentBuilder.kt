/*
 * Builds a custom tab intent once and exposes its Intent, so extras can be added before use.
 */
package tabs

import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent

/** A custom tab intent whose intent takes extras before it is built. */
class TabIntentBuilder {
    private val tabIntent = CustomTabsIntent.Builder().build()

    val intent: Intent get() = tabIntent.intent

    fun build(): CustomTabsIntent = tabIntent
}
