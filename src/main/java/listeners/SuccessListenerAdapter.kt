/*
 * Adapts a Kotlin function to a Play services success listener and passes the task's result on
 * unchanged.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener

/** Hands a task's result to [onSuccess]; [kind] 21 is that role. */
class SuccessListenerAdapter(private val onSuccess: (Any?) -> Unit, @JvmField val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = onSuccess.invoke(result)
}
