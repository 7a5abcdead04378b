// Stand-in for Flutter's TextInputPlugin and ListenableEditingState: the Flutter view's text input state, which the text input
// channel's handler sets: the input target, the client's configuration and editing state, the editable's bounds.
package io.flutter.plugin.editing

import android.graphics.Rect
import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import holders.KindedValue
import textinput.EditState
import textinput.InputConfiguration

class TextInputPlugin(@JvmField val a: View) {
    @JvmField val b: InputMethodManager = a.context.getSystemService(InputMethodManager::class.java)!!

    @JvmField var e = KindedValue(0, 11, h_2.NO_TARGET)

    @JvmField var f: InputConfiguration? = null

    @JvmField var h = ListenableEditingState(null, a)

    /** Set when the next editing state must restart the input method. */
    @JvmField var i = false

    @JvmField var j: Any? = null

    @JvmField var m: Rect? = null

    @JvmField var o: EditState? = null

    @JvmField var p = false

    /** The autofill field of the last configuration, if it had one. */
    var autofillId: Int? = null
        private set

    /** Tells autofill that the view left the last client's field. */
    fun d() {
        autofillId?.let { a.context.getSystemService(AutofillManager::class.java)?.notifyViewExited(a, it) }
    }

    fun e(configuration: InputConfiguration) {
        autofillId = configuration.autofill?.uniqueIdentifier?.hashCode()
    }
}

/** The text being edited, with its selection and composing region, and the plugins listening to it. */
class ListenableEditingState(initial: EditState?, @Suppress("UNUSED_PARAMETER") view: View) : SpannableStringBuilder() {
    private val listeners = mutableListOf<TextInputPlugin>()

    var composingStart = -1
        private set

    var composingEnd = -1
        private set

    init {
        initial?.let { f(it) }
    }

    fun a(listener: TextInputPlugin) {
        listeners += listener
    }

    fun e(listener: TextInputPlugin) {
        listeners -= listener
    }

    /**
     * Unlike Flutter's class, this tells no listener, turns a selection of -1 into a cursor at 0
     * rather than removing it, and keeps the composing range as bare numbers, not spans set
     * through the ignored view.
     */
    fun f(state: EditState) {
        replace(0, length, state.text)
        Selection.setSelection(this, state.selectionStart.coerceIn(0, length), state.selectionEnd.coerceIn(0, length))
        composingStart = state.composingStart
        composingEnd = state.composingEnd
    }
}
