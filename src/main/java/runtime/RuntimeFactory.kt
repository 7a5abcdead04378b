package runtime

import com.google.android.datatransport.runtime.TransportRuntime_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the transport runtime from its scheduler, uploader and work initializer; kind 5 is that role. */
class RuntimeFactory(scheduler: Provider<*>, uploader: Provider<*>, initializer: Provider<*>, kind: Int) :
    FactoryProvider(
        TransportRuntime_Factory.create(
            TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), scheduler.typed(), uploader.typed(), initializer.typed()
        )
    )
