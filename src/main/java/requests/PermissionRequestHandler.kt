/*
 * A single-method contract that receives each PermissionRequest to handle.
 */
package requests

import handlers.PermissionRequest

interface PermissionRequestHandler {
    fun onPermissionRequest(request: PermissionRequest)
}
