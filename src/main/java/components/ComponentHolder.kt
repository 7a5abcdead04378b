/*
 * One global slot; each handled action overwrites the previous component.
 */
package components

/** The component whose action is being handled. */
object ComponentHolder {
    var current: Any? = null
}
