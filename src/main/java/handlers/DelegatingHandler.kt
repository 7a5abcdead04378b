/*
 * Serves two roles, chosen by constructor: a method-call handler for the keyboard channel, or a
 * provider of an event store. Both constructors fill one untyped delegate, and each override casts
 * it back to its own role.
 */
package handlers

import app.bridge.PluginBridge
import app.channel.ChannelHandler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import inject.typed
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import javax.inject.Provider

/**
 * Made with the keyboard channel, its method-call handler: each call goes on to ChannelHandler's keyboard
 * role. Made with a kind (0), the factory of the transport's event store.
 */
class DelegatingHandler : MethodChannel.MethodCallHandler, Provider<Any?> {
    private val delegate: Any

    constructor(keyboardChannel: PluginBridge) {
        delegate = ChannelHandler(keyboardChannel)
    }

    /** The store keeps the events of the app named by [packageName] in the database [schemaManager] opens. */
    constructor(kind: Int, packageName: Provider<*>, schemaManager: Provider<*>) {
        // The arguments go in the factory's order: event clock, uptime clock, store config, schema
        // manager, package name; the untyped providers are cast to fit.
        delegate = SQLiteEventStore_Factory.create(
            TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(),
            schemaManager.typed(), packageName.typed()
        )
    }

    /**
     * Works only on a handler made from a keyboard channel, since otherwise the cast throws
     * ClassCastException; get likewise needs the store constructor.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = (delegate as ChannelHandler).onMethodCall(call, result)

    override fun get(): Any? = (delegate as Provider<*>).get()
}
