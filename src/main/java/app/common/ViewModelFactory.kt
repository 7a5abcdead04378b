package app.common

import androidx.lifecycle.Y_2
import androidx.lifecycle.a_2
import androidx.lifecycle.i0_2
import app.savedstate.SavedStateOwner

internal class ViewModelFactory(owner: SavedStateOwner, private val creator: (Y_2) -> i0_2) : a_2(owner, null) {
    /**
     * Unchecked cast: creator must return an instance of the requested modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : i0_2> create(key: String, modelClass: Class<T>, handle: Y_2): T = creator(handle) as T
}
