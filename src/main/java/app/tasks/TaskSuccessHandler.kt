/*
 * Names a function type from an optional value to an optional result.
 */
package app.tasks

typealias TaskSuccessHandler = (Any?) -> Any?
