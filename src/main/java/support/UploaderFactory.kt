package support

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the uploader that sends stored events to their backends; kind 2 is that role. */
class UploaderFactory(
    context: Provider<*>,
    backendRegistry: Provider<*>,
    eventStore: Provider<*>,
    scheduler: Provider<*>,
    executor: Provider<*>,
    guard: Provider<*>,
    metricsStore: Provider<*>,
    kind: Int,
) : FactoryProvider(
    Uploader_Factory.create(
        context.typed(), backendRegistry.typed(), eventStore.typed(), scheduler.typed(), executor.typed(), guard.typed(),
        TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), metricsStore.typed()
    )
)
