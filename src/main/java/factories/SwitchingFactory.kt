package factories

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the transport's event database helper for the app's context; kind 8 is that role. */
class SwitchingFactory(context: Provider<*>, kind: Int) :
    FactoryProvider(SchemaManager_Factory.create(context.typed(), EventStoreModule_DbNameFactory.create(), EventStoreModule_SchemaVersionFactory.create()))
