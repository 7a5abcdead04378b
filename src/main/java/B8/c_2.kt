/*
 * A single-method interface, so a Kotlin lambda can receive each location.
 */
package B8

import android.location.Location

/** Gets each position. */
fun interface c_2 {
    fun a(location: Location)
}
