/*
 * Plain public fields with no accessors or locking; users alone decide each slot's meaning.
 */
package Ab

/** An untyped holder: each user stores its own values in a to e and casts them back when it reads them. */
class j {
    @JvmField var a: Any? = null

    @JvmField var b: Any? = null

    @JvmField var c: Any? = null

    @JvmField var d: Any? = null

    @JvmField var e: Any? = null
}
