/*
 * Immutable value pairing an ISO code with a calling code, compared by value.
 */
package app.common

internal data class CountryInfo(val isoCode: String, val callingCode: String)
