/*
 * Outcome of a permission request; only the not-handled case exists.
 */
package permissions

enum class PermissionResult { PERMISSION_REQUEST_NOT_HANDLED }
