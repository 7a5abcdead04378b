/*
 * Static entry points that forward to CrashGuard: the property reads and writes its enabled
 * switch.
 */
package s9

import safety.CrashGuard

object a_2 {
    @JvmStatic var b: Boolean
        get() = CrashGuard.enabled
        set(value) {
            CrashGuard.enabled = value
        }

    @JvmStatic
    fun b(o: Class<*>) = CrashGuard.isDisabled(o)

    @JvmStatic
    fun a(e: Throwable, o: Class<*>) = CrashGuard.handle(e, o)
}
