/*
 * Re-exports the events package's ComponentEventHandler under this package's name.
 */
package payment.event

typealias ComponentEventHandler = events.ComponentEventHandler
