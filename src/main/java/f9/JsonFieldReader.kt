/*
 * Makes json.JsonFieldReader reachable under this package's name.
 */
package f9

typealias JsonFieldReader = json.JsonFieldReader
