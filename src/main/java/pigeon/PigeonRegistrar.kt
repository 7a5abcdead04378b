package pigeon

import com.google.android.datatransport.runtime.scheduling.DefaultScheduler_Factory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the scheduler that stores each event and has the work scheduler upload it. */
class PigeonRegistrar(executor: Provider<*>, backendRegistry: Provider<*>, workScheduler: Provider<*>, eventStore: Provider<*>, guard: Provider<*>) :
    FactoryProvider(DefaultScheduler_Factory.create(executor.typed(), backendRegistry.typed(), workScheduler.typed(), eventStore.typed(), guard.typed()))
