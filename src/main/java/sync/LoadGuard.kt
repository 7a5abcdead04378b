/*
 * A process-wide flag together with the monitor its users synchronize on.
 */
package sync

/** Whether the network time is known ([enabled]); read and written under [lock]. */
object LoadGuard {
    @JvmField
    val lock = Any()

    @JvmField
    var enabled = false
}
