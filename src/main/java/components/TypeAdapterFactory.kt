/*
 * Defines a dependency lookup whose one required method is get, and a factory whose two methods
 * default to each other.
 */
package components

import providers.InstanceProvider

/** Looks up the components a factory depends on. */
interface DependencyLookup {
    /** Every component of the key's type: the one [get] gives. */
    fun setOf(key: TypeKey): Set<Any?> = kotlin.collections.setOf(get(key.type))

    /**
     * setOf, resolve and getProvider all go through this method.
     */
    fun <T> get(type: Class<T>): T

    fun <T> resolve(type: Class<T>): T = get(type)

    /** Gets the component when its provider is asked, not before. */
    fun <T> getProvider(type: Class<T>): InstanceProvider<T> = javax.inject.Provider { get(type) }
}

/**
 * Makes a component from its dependencies. Its implementers name the one method create or
 * createFactory: each overrides one, and the other hands on to it.
 */
interface TypeAdapterFactory {
    /**
     * Implementers must override at least one of these two; with neither, each call recurses into
     * the other until the stack overflows.
     */
    fun create(lookup: DependencyLookup): Any? = createFactory(lookup)

    fun createFactory(lookup: DependencyLookup): Any? = create(lookup)

    /** The components a registrar registers, as they are. */
    fun processRegistrar(registrar: com.google.firebase.components.ComponentRegistrar): List<*> = registrar.components
}
