/*
 * Provides a text watcher whose three callbacks do nothing, and an editable factory. The factory's
 * companion holds a shared instance slot, a lock object and a watcher-class slot; both slots start
 * null.
 */
package app.emojiwidget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Watches an edit text's changes for emojis to process. */
class EmojiTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}

/** The editable factory that every emoji edit text shares. */
class EmojiEditableFactory : Editable.Factory() {
    companion object {
        @JvmField
        var instance: Editable.Factory? = null
        @JvmField
        val LOCK = Any()
        @JvmField
        var watcherClass: Class<*>? = null
    }
}
