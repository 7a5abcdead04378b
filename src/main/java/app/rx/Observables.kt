/*
 * Makes mutable state flows from initial values, and reads a state store's channel as a flow that
 * takes each value once.
 */
package app.rx

import app.state.StateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

object ObservableFactory {
    fun <T> create(value: T) = MutableStateFlow(value)
}

/** The values set on [store], each taken once. */
class StateHolder<T>(store: StateStore<T>) : Flow<T> by store.channel.receiveAsFlow()
