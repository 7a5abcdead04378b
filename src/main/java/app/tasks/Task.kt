/*
 * Completes a method result: kind 25 reports second as success, and every other kind is treated as
 * 26, an error with code "error".
 */
package app.tasks

import io.flutter.plugin.common.MethodChannel

/** Finishes a method call on the thread it runs on: kind 25 with (result, value), kind 26 with (exception, result). */
class Task(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            25 -> (first as MethodChannel.Result).success(second)
            else -> (second as MethodChannel.Result).error("error", (first as Exception).message, null)
        }
    }
}
