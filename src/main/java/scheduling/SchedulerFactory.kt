package scheduling

import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the work scheduler that runs the uploads of stored events, its timing config taken from [clock]; kind 9 is that role. */
class SchedulerFactory(context: Provider<*>, eventStore: Provider<*>, clock: Provider<*>, kind: Int) :
    FactoryProvider(
        SchedulingModule_WorkSchedulerFactory.create(
            context.typed(), eventStore.typed(), SchedulingConfigModule_ConfigFactory.create(clock.typed()), TimeModule_UptimeClockFactory.create()
        )
    )
