/*
 * Loads EmojiCompat only once it is configured, because get() throws before then.
 */
package app.tasks

import androidx.emoji2.text.EmojiCompat

/** Loads the emoji font, when the app has configured emoji support. */
class DelayedTask(private val kind: Int) : Runnable {
    override fun run() {
        if (EmojiCompat.isConfigured()) EmojiCompat.get().load()
    }
}
