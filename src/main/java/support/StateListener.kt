/*
 * Callbacks a pager sends as pages are selected and scrolled.
 */
package support

/** Follows a pager: the page selected, the scroll state and the scroll progress. */
interface StateListener {
    fun onItemSelected(position: Int)

    fun onStateChanged(state: Int)

    fun onProgress(position: Int, offset: Float)
}
