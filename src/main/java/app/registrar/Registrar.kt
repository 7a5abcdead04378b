/*
 * Local names for the component dependency lookup and factory types.
 */
package app.registrar

typealias ComponentLookup = components.DependencyLookup
typealias InstanceFactory = components.ComponentFactory
