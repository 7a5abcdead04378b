package registry

import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory
import inject.FactoryProvider
import inject.typed
import javax.inject.Provider

/** Makes the registry of the transport backends the app's manifest declares. */
class BackendRegistryFactory(context: Provider<*>, creationContextFactory: Provider<*>) :
    FactoryProvider(MetadataBackendRegistry_Factory.create(context.typed(), creationContextFactory.typed()))
