/*
 * Both properties are lateinit, so reading one before it is set throws.
 */
package clientconfig

import apiclient.ClientFactory

/** Where the analytics go: the service and the client key it is called with. */
class ConfigBuilder {
    lateinit var clientFactory: ClientFactory
    lateinit var clientKey: String
}
