/*
 * Declares the factory that builds a component from dependencies it looks up.
 */
package fc

typealias DependencyLookup = components.DependencyLookup

/** Makes a component from its dependencies. */
interface TypeAdapterFactory {
    fun provideComponent(lookup: DependencyLookup): Any
}
