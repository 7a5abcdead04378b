/*
 * Models a session's environment, database and writer store, and saves the writer map to disk. The
 * environment's holder points at the database, and the database's store keeps a map in its
 * catalog. Whoever changes that map must set is_save_required. writetable then writes the map as
 * one JSON object to the store's file and clears the flag.
 */
package storage

import java.io.File
import org.json.JSONObject

/** The session environment: [holder]'s target is the database. */
class Environment(@JvmField val holder: Holder) {
    class Holder(@JvmField val target: Any?)
}

/** The session database: the current segment and the store of session writers. */
class Database(@JvmField val store: Store) {
    @JvmField var segment_id: String? = null

    class Catalog {
        @JvmField val gem_map: MutableMap<Any?, Any?> = LinkedHashMap()
    }

    class Shelf(@JvmField val catalog: Catalog)

    /** The writers by game, saved to [file] by [writetable] when they changed. */
    class Store(private val file: File) {
        @JvmField val picked_shelf = Shelf(Catalog())
        @JvmField var is_save_required = false

        fun writetable() {
            if (!is_save_required) return
            // Keys and values both go through toString and the whole file is replaced, so a map of
            // 1 to 2 is written as {"1":"2"}.
            file.writeText(JSONObject(picked_shelf.catalog.gem_map.mapKeys { it.key.toString() }.mapValues { it.value.toString() }).toString())
            is_save_required = false
        }
    }
}

/** A session writer [writer] of the game [game]. */
class Writeable(private val writer: Any?, private val game: Any?) {
    fun opengem() = writer

    fun getGame() = game
}
