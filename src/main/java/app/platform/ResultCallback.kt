/*
 * Delivers a value to a Flutter result according to handlerId: id 0 replies at once, and other ids
 * post a Task to the main thread.
 */
package app.platform

import android.os.Handler
import android.os.Looper
import app.tasks.Task
import io.flutter.plugin.common.MethodChannel

class ResultCallback(private val result: MethodChannel.Result, private val handlerId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (handlerId) {
            0 -> result.success(value as String?)
            // The non-null cast throws here if the value is null.
            1 -> Handler(Looper.getMainLooper()).post(Task(25, result, value as Any))
            else -> Handler(Looper.getMainLooper()).post(Task(26, value as Exception, result))
        }
    }
}
