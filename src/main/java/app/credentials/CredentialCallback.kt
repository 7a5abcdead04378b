/*
 * Names a function that takes and returns any value.
 */
package app.credentials

typealias CredentialCallback = (Any?) -> Any?
