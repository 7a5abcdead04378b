package payload

/** A messaging client event: which message of which project reached which app instance, and what happened to it. */
class MessagePayload(val projectNumber: Long, val messageId: String, val instanceId: String, val packageName: String, val event: Int)
