/*
 * Reflection accessors for NestedScrollView's private scroller field and its scroll factor method,
 * looked up and made accessible again on every read.
 */
package app.bridge

import android.widget.OverScroller
import androidx.core.widget.NestedScrollView

// The flinger would be the view's own inner class: it reaches the scroller and the scroll factor
// that the view keeps to itself.

internal val NestedScrollView.d: OverScroller
    get() = NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(this) as OverScroller

/**
 * getDeclaredMethod throws NoSuchMethodException if the view class lacks this method.
 */
internal val NestedScrollView.verticalScrollFactorCompat: Float
    get() = NestedScrollView::class.java.getDeclaredMethod("getVerticalScrollFactorCompat").apply { isAccessible = true }.invoke(this) as Float
