/*
 * Copies a short array into a new array with the same contents.
 */
package arrayutil

object ShortArrays {
    fun clone(data: ShortArray): ShortArray = data.copyOf()
}
