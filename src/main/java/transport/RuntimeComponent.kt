/*
 * Holds the transport runtime's providers, which are assigned after construction.
 */
package transport

import javax.inject.Provider

/** The transport runtime's providers, each made once and shared by those that need it. */
class RuntimeComponent {
    /**
     * Each provider must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var executor: Provider<*>
    lateinit var context: Provider<*>
    lateinit var backendRegistry: Provider<*>
    lateinit var storeConfig: Provider<*>
    lateinit var eventStore: Provider<*>
    lateinit var runtime: Provider<*>
}
