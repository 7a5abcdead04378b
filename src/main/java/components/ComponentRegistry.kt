/*
 * A holder of five lateinit settings; each must be set before it is read, or the read throws.
 */
package components

import checkoutparams.CheckoutParams
import clientconfig.ConfigBuilder
import dispatchers.Dispatcher

/** The analytics repository: the local stores, the remote store and the setup it sends. */
class ComponentRegistry {
    lateinit var ioDispatcher: Dispatcher
    lateinit var cpuDispatcher: Dispatcher
    lateinit var uiDispatcher: Dispatcher
    lateinit var globalConfiguration: ConfigBuilder
    lateinit var checkoutInputs: CheckoutParams
}
