package app.dropin.model

import dropin.ServiceEvent

/** What the plugin asks of a running drop-in service. */
enum class SessionKind : ServiceEvent { STOP }

/** Whether a drop-in runs with a session or with the merchant's own payment calls. */
enum class DropInFlowType { SESSION, ADVANCED }
