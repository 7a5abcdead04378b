/*
 * A process-wide flag, volatile so each thread reads its latest value.
 */
package K

/** Whether crashes are analysed for the features they came from. */
object d_2 {
    @JvmField @Volatile var b = false
}
