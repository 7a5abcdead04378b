/*
 * Declares a single-method predicate over views that can be written as a lambda.
 */
package functions

import android.view.View

/** A test on a view, as when a view hierarchy is searched. */
fun interface ViewCondition {
    fun matches(view: View): Boolean
}
