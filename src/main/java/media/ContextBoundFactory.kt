package media

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Provides the package name of the app whose context it is given; the event store keeps it with its events. */
class ContextBoundFactory(context: Provider<*>) : FactoryProvider(EventStoreModule_PackageNameFactory.create(context.typed()))
