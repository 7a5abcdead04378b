/*
 * The emoji processor's types: a per-emoji span callback, metadata flags, the span holding them,
 * and a spannable wrapper.
 */
package app.emoji

import android.text.Spannable

/** Called by the emoji processor for each emoji it finds in a text. */
interface EmojiProcessCallback {
    fun getSpannable(): Any?

    fun applySpan(charSequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean
}

/** One emoji of the emoji font; flag 4 asks for the system's own rendering. */
class EmojiMetadata(@JvmField val flags: Int)

/** Marks the text of one emoji, drawn from the emoji font. */
class EmojiSpan(@JvmField val metadata: EmojiMetadata)

/** A spannable that the emoji spans are set on. */
class EmojiSpannable(private val text: Spannable) : Spannable by text {
    /**
     * Delegation with by skips Any's members, so without this override toString would print the
     * wrapper's identity, not the text.
     */
    override fun toString(): String = text.toString()
}
