/*
 * The parts an event store is built from, held as plain fields: two clocks, the shared limits, an
 * optional schema and an optional package-name provider.
 */
package app.channel

import app.builders.TaggedBuilder
import app.client.ClientOptions
import app.support.TaggedFactory

/** The event store's limits. */
class ChannelDefaults private constructor() {
    companion object {
        @JvmField
        val shared = ChannelDefaults()
    }
}

/** The event store's schema. */
class ChannelConfig

/** The event store, built with its clocks, limits, schema and package name. */
class ChannelClient(
    @JvmField val wallClock: TaggedFactory,
    @JvmField val clock: TaggedBuilder,
    @JvmField val defaults: ChannelDefaults,
    @JvmField val schema: ChannelConfig?,
    @JvmField val packageName: ClientOptions?,
)
