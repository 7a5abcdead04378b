/*
 * Implements many small callbacks with one Function1 class: invoke switches on kind, casts the
 * captured target and the incoming event to the types that branch expects, and either performs a
 * side effect or returns a computed value. Branches cover several jobs: turning a payment outcome
 * into a drop-in result, pruning stored heartbeat sets, forwarding values to sinks or reply
 * callbacks, building descriptor and type-projection strings, and replacing corrupted session
 * data. A kind paired with the wrong target or event type fails at the cast with a
 * ClassCastException. The file-level suppression lets the code reach internal members such as
 * Result.value and TypeReference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dropin.flow

import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.adyen.checkout.flutter.dropIn.session.SessionDropInService

import component.PaymentOutcome

import descriptor.DescriptorData

import dropin.ErrorResult
import dropin.FinishedResult

import format.ErrorFormatter

import generated.GeneratedDescriptor

import heartbeat.HeartBeatStorage

import java.util.Collections
import java.util.Objects

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

import mapping.RecordMapper

import records.Record

import reply.ReplyCallback

import sessions.SessionData
import sessions.SessionStore

import signals.ConsumableEvent

import state.ValueSink

import webview.pigeon.WrappedResult

import widget.NumericState
import widget.ValueHolder

// One callback type whose behaviour is picked by kind; target is the captured object.
class DispatchFunction(target: Any?, kind: Int) : Function1<Any?, Any?> {
    /**
     * Values 0 to 13 each have their own branch. Any other value falls through to the list-to-maps
     * branch at the end.
     */
    val kind = kind
    val target = target

    /**
     * Fixes kind 3, so invoke calls the action, ignores the event and returns the action's result.
     */
    constructor(action: Function0<Any?>) : this(action, 3)

    override fun invoke(event: Any?): Any? {
        when (this.kind) {
            0 -> {
                val result = event as ConsumableEvent<*>
                // An event already marked handled returns without reading its content, so no
                // result is sent for it.
                if (result.handled) {
                    return Unit
                }
                val feedback = result.content() as PaymentOutcome?
                val service = this.target as SessionDropInService
                // A missing outcome and a failed one give the same ErrorResult(null, null, 6).
                // Only a successful outcome passes its result on.
                val response = if (feedback == null || !feedback.success) {
                    ErrorResult(null, null, 6)
                } else {
                    FinishedResult(feedback.result)
                }
                service.sendResult(response)
                return Unit
            }
            1 -> {
                // Keeps only the current date in each stored set and records how many sets remain.
                val prefs = event as MutablePreferences
                val keepAlive = this.target as HeartBeatStorage
                val all = prefs.asMap()
                var activeCount = 0L
                for (entry in all.entries) {
                    val value = entry.value
                    // Entries whose value is not a Set are left alone. This includes COUNT_KEY,
                    // which is stored as a Long.
                    if (value !is Set<*>) continue
                    val key = entry.key as Preferences.Key<Set<Any>>
                    val ids = value as Set<*>
                    val nowId = keepAlive.dateString(System.currentTimeMillis())
                    // Example: a stored set {d1, d2, today} becomes {today} and adds 1 to the
                    // count. A set without today's string has its key removed.
                    if (ids.contains(nowId)) {
                        val single = HashSet<Any>(1)
                        Objects.requireNonNull(nowId)
                        if (!single.add(nowId)) {
                            throw IllegalArgumentException(ErrorFormatter.format(nowId, "duplicate element: "))
                        }
                        prefs.set(key, Collections.unmodifiableSet(single))
                        activeCount += 1L
                    } else {
                        prefs.remove(key)
                    }
                }
                // A count of zero removes COUNT_KEY rather than storing 0.
                if (activeCount != 0L) {
                    prefs.set(HeartBeatStorage.COUNT_KEY, activeCount)
                } else {
                    prefs.remove(HeartBeatStorage.COUNT_KEY)
                }
                return null
            }
            2 -> {
                val flow = this.target as ValueSink
                flow.accept(event)
                return Unit
            }
            3 -> return (this.target as Function0<Any?>).invoke()
            4 -> {
                val listenerId = event as Int
                val listener = this.target as MatchGroupCollection
                // Returns the group at that index, which is null when the group took no part in
                // the match.
                return listener.get(listenerId)
            }
            5 -> {
                // The Void cast only accepts null, so the event carries no data and the holder's
                // current value is returned.
                event as Void?
                val wrapper = this.target as ValueHolder
                return wrapper.value
            }
            6 -> {
                val error = event as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", error)
                val dataStore = this.target as SessionStore
                // Gives new session data whose first field comes from the store's generator. The
                // other two fields are null.
                return SessionData(dataStore.generator.generate(null), null, null)
            }
            7 -> {
                val index = event as Int
                val entry = this.target as DescriptorData
                // Example: index 0, element name "id" and descriptor name "kotlin.Int" give "id:
                // kotlin.Int".
                return "${entry.elementNames[index]}: ${entry.elementDescriptors[index].name()}"
            }
            8 -> {
                val invocation = event as Result<Any?>
                // The Result's raw value is wrapped unchanged, whether it holds a success or a
                // failure, before being passed to the target callback.
                val wrapped = WrappedResult(invocation.value)
                (this.target as Function1<Any?, Any?>).invoke(wrapped)
                return Unit
            }
            9 -> {
                val index = event as Int
                val item = this.target as GeneratedDescriptor
                return "${item.elementNames[index]}: ${item.elementDescriptor(index).name()}"
            }
            10 -> {
                val projection = event as KTypeProjection
                val variance = projection.variance
                // A null variance marks a star projection.
                if (variance == null) {
                    return "*"
                }
                val type = projection.type
                // A TypeReference is rendered through its internal asString(true) method, reached
                // by reflection. Any other type falls back to toString.
                var desc = (type as? TypeReference)?.let { TypeReference::class.java.getDeclaredMethod("asString", Boolean::class.javaPrimitiveType).apply { isAccessible = true }.invoke(it, true) as String }
                if (desc == null) {
                    desc = "$type"
                }
                return when (variance) {
                    KVariance.INVARIANT -> desc
                    // Example: variance IN with a type rendered as kotlin.String gives "in
                    // kotlin.String".
                    KVariance.IN -> "in $desc"
                    KVariance.OUT -> "out $desc"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                // The identity check keeps a collection that contains itself from rendering itself
                // again.
                if (event === this.target) {
                    return "(this Collection)"
                }
                return "$event"
            }
            12 -> {
                val integer = event as Int
                (this.target as ReplyCallback).invoke(integer)
                return Unit
            }
            13 -> {
                val fp = event as NumericState
                // The number is widened to Double before the reply, so an Int 3 is sent as 3.0.
                val count = fp.number().toDouble()
                (this.target as ReplyCallback).invoke(count)
                return Unit
            }
            else -> {
                val events = event as List<*>
                // Presized to the input, and each item must be a Record. The maps keep the input
                // order, and an empty list replies with an empty list.
                val converted = ArrayList<Any?>(events.size)
                for (item in events) {
                    converted.add(RecordMapper.toMap(item as Record))
                }
                (this.target as ReplyCallback).invoke(converted)
                return Unit
            }
        }
    }
}
