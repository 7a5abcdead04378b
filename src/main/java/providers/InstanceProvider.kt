/*
 * Names javax.inject's Provider for this package's providers.
 */
package providers

typealias InstanceProvider<T> = javax.inject.Provider<T>
