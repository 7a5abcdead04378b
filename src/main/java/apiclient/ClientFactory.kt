package apiclient

import network.NetworkConfig

/** A service on [config]'s HTTP client; kind 0 is the analytics service. */
class ClientFactory(val config: NetworkConfig, @JvmField val kind: Int)
