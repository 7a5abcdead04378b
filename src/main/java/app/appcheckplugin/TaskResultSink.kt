/*
 * Answers a Flutter message: success wraps the result in a one-element list, and error hands the
 * exception to wrapError, throwing first if it is null.
 */
package app.appcheckplugin

import io.flutter.plugin.common.BasicMessageChannel
import messaging.wrapError

/** The reply to a pigeon call whose answer a task gives. */
class TaskResultSink(private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(result: Any?) = reply.reply(listOf(result))

    fun error(error: Exception?) = reply.reply(wrapError(error!!))
}
