/*
 * One shared object that stands where a storage manager's lock is expected.
 */
package storage

object LockModes {
    /** The storage manager of values computed on one thread: their lock is never contended. */
    @JvmField val NO_LOCKS = Any()
}
