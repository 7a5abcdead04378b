/*
 * Backs the action property with the saved-state handle through a delegate keyed by the property's
 * name, so reading or writing it reads or writes a handle entry. Details and failures are queued
 * on separate event channels, and each is read through its flow.
 */
package wechat

import androidx.lifecycle.SavedStateHandle
import app.bridge.PluginBridge
import app.error.AppException
import com.adyen.checkout.components.core.ActionComponentData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Turns WeChat Pay's result into action details: [events] gets the details and [errors] the failures.
 * The payment data ([stateStore]) and the action being handled ([action]) live in the saved-state [handle].
 */
class WeChatPayDelegate(private val handle: SavedStateHandle) {
    @JvmField
    val stateStore = PluginBridge(handle)

    @JvmField
    val events = EventChannel<ActionComponentData>()

    @JvmField
    val errors = EventChannel<AppException>()

    @JvmField
    val stateDelegate =
        object : ReadWriteProperty<WeChatPayDelegate, Any?> {
            // The key is the property name, so action is stored under "action".
            override fun getValue(thisRef: WeChatPayDelegate, property: KProperty<*>): Any? = handle[property.name]

            override fun setValue(thisRef: WeChatPayDelegate, property: KProperty<*>, value: Any?) = handle.set(property.name, value)
        }

    var action: Any? by stateDelegate

    fun emitError(error: AppException) = errors.send(error)

    companion object {
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(WeChatPayDelegate::action)
    }
}

/** Events for one collector; sending never waits. */
class EventChannel<T> {
    /**
     * Unlimited capacity means trySend succeeds while the channel is open, so sending never
     * suspends or drops events.
     */
    private val channel = Channel<T>(Channel.UNLIMITED)

    /**
     * receiveAsFlow hands each event to only one collector; several collectors would split the
     * events between them.
     */
    val flow: Flow<T> = channel.receiveAsFlow()

    fun send(event: T) {
        channel.trySend(event)
    }
}
