package clock

import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory
import inject.FactoryProvider

/** Provides the wall clock that events are stamped with; kind 22 is that role. */
class ClockFactory(kind: Int) : FactoryProvider(TimeModule_EventClockFactory.create())
