/*
 * Answers a request to change the mouse cursor. It looks up the framework's cursor name in a fixed
 * table of Android pointer-icon types and sets the matching system icon on the owner's plugin
 * host.
 */
package app.delegates

import android.view.PointerIcon
import app.channel.ChannelHandler
import app.plugins.PluginHost

/** Kind 13: the mouse cursor channel's method handler, over its plugin. */
class TaggedDelegate(@JvmField val owner: ChannelHandler, @JvmField val kind: Int) {
    /** Shows the system cursor of the framework's [kind] on the plugin's view; an unknown kind is the arrow. */
    fun activateSystemCursor(kind: String) {
        // The cast throws if primary is null or is not a PluginHost, before any icon is looked up.
        val host = owner.primary as PluginHost
        // A name missing from CURSORS gets TYPE_ARROW, including an empty string or a different
        // capitalisation. For example, "Click" is not a key and shows the arrow, while "click"
        // gives TYPE_HAND.
        host.setPointerIcon(host.getSystemPointerIcon(CURSORS[kind] ?: PointerIcon.TYPE_ARROW))
    }

    private companion object {
        /**
         * Several names share one icon. "move" and "allScroll" both give TYPE_ALL_SCROLL,
         * "forbidden" and "noDrop" both give TYPE_NO_DROP, and every horizontal, vertical or
         * same-diagonal resize name collapses onto one double-arrow type. "none" gives TYPE_NULL,
         * an icon with no bitmap.
         */
        val CURSORS =
            mapOf(
                "alias" to PointerIcon.TYPE_ALIAS, "allScroll" to PointerIcon.TYPE_ALL_SCROLL, "basic" to PointerIcon.TYPE_ARROW,
                "cell" to PointerIcon.TYPE_CELL, "click" to PointerIcon.TYPE_HAND, "contextMenu" to PointerIcon.TYPE_CONTEXT_MENU,
                "copy" to PointerIcon.TYPE_COPY, "forbidden" to PointerIcon.TYPE_NO_DROP, "grab" to PointerIcon.TYPE_GRAB,
                "grabbing" to PointerIcon.TYPE_GRABBING, "help" to PointerIcon.TYPE_HELP, "move" to PointerIcon.TYPE_ALL_SCROLL,
                "none" to PointerIcon.TYPE_NULL, "noDrop" to PointerIcon.TYPE_NO_DROP, "precise" to PointerIcon.TYPE_CROSSHAIR,
                "text" to PointerIcon.TYPE_TEXT, "resizeColumn" to PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW,
                "resizeDown" to PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW, "resizeUpLeft" to PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW,
                "resizeDownRight" to PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW, "resizeLeft" to PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW,
                "resizeLeftRight" to PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW, "resizeRight" to PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW,
                "resizeRow" to PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW, "resizeUp" to PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW,
                "resizeUpDown" to PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW, "resizeUpRight" to PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW,
                "resizeDownLeft" to PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW, "verticalText" to PointerIcon.TYPE_VERTICAL_TEXT,
                "wait" to PointerIcon.TYPE_WAIT, "zoomIn" to PointerIcon.TYPE_ZOOM_IN, "zoomOut" to PointerIcon.TYPE_ZOOM_OUT,
            )
    }
}
