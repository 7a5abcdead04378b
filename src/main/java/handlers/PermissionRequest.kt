package handlers

import kotlinx.coroutines.CancellableContinuation

/** A component's request for a runtime permission; the requester waits on [continuation] for the result. */
class PermissionRequest(val continuation: CancellableContinuation<*>)
