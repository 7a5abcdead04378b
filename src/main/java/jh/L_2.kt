/*
 * The descriptor is created once, on first read, by the supplier it is given.
 */
package jh

import app.savedstate.DispatchingSupplier

/** The serializer of Unit: its descriptor is built on first use. */
class L_2 {
    val descriptor: Any by lazy(DispatchingSupplier(this, 6))
}
