/*
 * Per-priority retry backoffs for the transport scheduler, together with a clock value of type
 * Limits.
 */
package J9

import A9.Priority
import w4.Limits

/** When to retry sending events of one priority: first after [delta] ms, at most [maxAllowedDelay] ms later, under [flags]. */
data class BackoffConfig(val delta: Long, val maxAllowedDelay: Long, val flags: Set<Flag>)

/**
 * Idle is the only device condition a backoff can require.
 */
enum class Flag { DEVICE_IDLE }

/** The transport scheduler's clock and its backoff for each priority. */
data class SchedulerConfig(val clock: Limits, val values: Map<Priority, BackoffConfig>)
