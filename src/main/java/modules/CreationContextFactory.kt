package modules

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes what the transport backends are created with: the app's context and the runtime's clocks. */
class CreationContextFactory(context: Provider<*>) :
    FactoryProvider(CreationContextFactory_Factory.create(context.typed(), TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create()))
