/*
 * Contract for explicit lock and unlock calls.
 */
package locking

interface LockHolder {
    fun lock()

    fun unlock()
}
