package app.platform

import android.os.Handler
import android.os.Looper
import app.tasks.Task

class ResultCallback(private val result: MethodResult, private val handlerId: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Handler 0 replies on the calling thread; the others post to the main looper, and each
        // cast throws on a mismatched type.
        when (handlerId) {
            0 -> result.success(value as String?)
            1 -> Handler(Looper.getMainLooper()).post(Task(25, result, value as ResultData))
            else -> Handler(Looper.getMainLooper()).post(Task(26, value as Exception, result))
        }
    }
}
