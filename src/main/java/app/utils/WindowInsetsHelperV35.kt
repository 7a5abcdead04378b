/*
 * Sets whether content fits inside the system bars; applyApi35 also keeps the stable layout flag
 * in step, while applyApi30 sets only the window.
 */
package app.utils

import android.view.View
import android.view.Window

/** Whether the window's content is laid out inside the system bars (fits) or behind them, by API level. */
object WindowInsetsHelperV35 {
    fun applyApi35(window: Window, decorFitsSystemWindows: Boolean) {
        // The stable layout flag still counts on API 35: it is set when the content goes behind the bars.
        val decorView = window.decorView
        // With visibility 0, false yields LAYOUT_STABLE and true yields 0; all other bits are
        // kept.
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility = (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()) or
            if (decorFitsSystemWindows) 0 else View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    fun applyApi30(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
}
