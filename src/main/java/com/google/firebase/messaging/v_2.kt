/*
 * Serves two unrelated roles through four untyped fields: a Flutter basic message channel that
 * sends and receives through a binary messenger, and a provider that builds a transport work
 * initializer. The constructor used decides which methods work. t and r cast the fields to channel
 * types, and get casts them to providers.
 */
package com.google.firebase.messaging

import android.util.Log
import app.channel.ChannelHandler
import app.messaging.MessageHandler
import callbacks.ResultCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory
import inject.typed
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import javax.inject.Provider

/**
 * One class serves several roles through its untyped fields. As a message channel: a = name,
 * b = messenger, c = codec, d = task queue. As the transport's work initializer factory: a = executor,
 * b = event store, c = work scheduler, d = synchronization guard.
 */
class v_2 : Provider<Any?> {
    /**
     * The fields are public and mutable, and their meaning depends entirely on the constructor
     * that filled them.
     */
    @JvmField
    var a: Any? = null
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null

    /**
     * In the channel role, the name is the key the messenger routes messages by.
     */
    constructor(messenger: BinaryMessenger, codec: MessageCodec<Any?>, taskQueue: BinaryMessenger.TaskQueue?, name: String) {
        a = name
        b = messenger
        c = codec
        d = taskQueue
    }

    /** As the client metrics builder: a = app namespace, b = time window, c = log source metrics, d = global metrics. */
    constructor()

    /**
     * In the provider role, only get works on an instance built here; t and r would fail their
     * casts.
     */
    constructor(executor: Provider<*>, eventStore: Provider<*>, scheduler: Provider<*>, guard: Provider<*>) {
        a = executor
        b = eventStore
        c = scheduler
        d = guard
    }

    /** The work initializer, which schedules the upload of every event stored at start. */
    override fun get(): Any? =
        WorkInitializer_Factory.create((a as Provider<*>).typed(), (b as Provider<*>).typed(), (c as Provider<*>).typed(), (d as Provider<*>).typed()).get()

    /** Sets the channel's message handler; null removes it. */
    fun t(handler: MessageHandler?) {
        (b as BinaryMessenger).setMessageHandler(a as String, handler?.let { ChannelHandler(14, it, this) })
    }

    /** Sends a message to the Dart side; the callback gets the decoded reply. */
    fun r(message: Any?, callback: ResultCallback?) {
        // The same codec encodes the outgoing message and decodes the reply.
        val codec = c as MessageCodec<Any?>
        (b as BinaryMessenger).send(a as String, codec.encodeMessage(message), callback?.let {
            BinaryMessenger.BinaryReply { reply ->
                try {
                    it.onResult(codec.decodeMessage(reply))
                } catch (e: RuntimeException) {
                    // A failing reply handler is logged rather than rethrown, so the failure does
                    // not leave the messenger's callback.
                    Log.e("BasicMessageChannel#" + (a as String?), "Failed to handle message reply", e)
                }
            }
        })
    }
}
