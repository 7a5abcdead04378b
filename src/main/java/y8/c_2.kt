/*
 * One error kind for disabled location services, with its code string and message.
 */
package y8

enum class c_2 {
    locationServicesDisabled;

    override fun toString() = "LOCATION_SERVICES_DISABLED"

    fun a() = "Location services are disabled. To receive location updates the location services should be enabled."
}
