/*
 * Gets system pointer icons by type and applies one to the view; PluginState holds nothing.
 */
package app.plugins

import android.view.PointerIcon

/** The view whose mouse cursor the mouse cursor plugin sets. */
interface PluginHost {
    fun getSystemPointerIcon(type: Int): PointerIcon

    fun setPointerIcon(icon: PointerIcon)
}

class PluginState
