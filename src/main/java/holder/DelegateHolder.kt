/*
 * Makes delegateview.DelegateHolder reachable under this package's name.
 */
package holder

typealias DelegateHolder = delegateview.DelegateHolder
