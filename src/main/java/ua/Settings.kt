/*
 * Holds a location settings answer and the two availability flags it carries.
 */
package ua

/** Whether the device's GPS ([a]) and network location ([b]) can be used. */
class r_2(@JvmField val a: Boolean, @JvmField val b: Boolean)

/** A location settings check's answer; its states are [a]'s [Response.b]. */
class p_2(@JvmField val a: Response) {
    /**
     * b may be null, so readers check it before reading a or b.
     */
    class Response(@JvmField val b: r_2?)
}
