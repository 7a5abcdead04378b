package app.appcheckplugin

import messaging.wrapError
import replies.Reply

/** The reply to a pigeon call whose answer a task gives. */
class TaskResultSink(private val reply: Reply) {
    fun success(result: Any?) = reply.reply(listOf(result))

    fun error(error: Exception?) = reply.reply(wrapError(error!!))
}
