// Stand-in for Flutter's BinaryMessenger: sends and receives raw channel messages.
package io.flutter.plugin.common

import java.nio.ByteBuffer

/**
 * Lacks Flutter's two-argument send, the task-queue overload of setMessageHandler and
 * makeBackgroundTaskQueue.
 */
interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun handleMessage(message: ByteBuffer?, callback: BinaryReply)
    }

    /** Where a channel's handler runs; this host runs every handler on the caller's thread. */
    interface TaskQueue
}
