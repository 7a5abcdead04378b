package androidx.appcompat.app

import android.view.Window
import androidx.appcompat.widget.DecorToolbar

/** A toolbar standing in as the action bar: its toolbar [a] and the window callback [b] that its menu reports to. */
class b_2(@JvmField val a: DecorToolbar, @JvmField val b: Window.Callback)
