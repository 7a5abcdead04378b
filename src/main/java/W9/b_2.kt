/*
 * Builds its ring buffer once and exposes it untyped as f.
 */
package W9

import H5.k_2

/** The zero-shutter-lag control: its ring buffer of recent images is [f]. */
class b_2(capacity: Int) {
    @JvmField val f: Any = k_2(capacity)
}
