/*
 * Checks DispatchFunction and SessionFlowCollector, which pick their behaviour from an index given
 * next to a receiver. One receiver is used per case: heartbeat storage, a session store,
 * descriptors, reply callbacks, a file store and a session repository. Each assertion pins the
 * result for one index, so an index changed in either class shows up here as a failure of the
 * matching case.
 */
package app.dropin.flow

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringSetPreferencesKey
import callback.EventCallback
import datastore.FileDataStore
import generated.GeneratedDescriptor
import heartbeat.HeartBeatStorage
import java.io.File
import kotlin.reflect.KTypeProjection
import kotlin.reflect.typeOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import records.Record
import reply.ReplyCallback
import sessions.ChangeReason
import sessions.SessionData
import sessions.SessionDetails
import sessions.SessionGenerator
import sessions.SessionRepository
import sessions.SessionStore
import webview.pigeon.WrappedResult
import widget.NumericState

@RunWith(RobolectricTestRunner::class)
class MergedRolesTest {
    @Test
    fun heartbeatCleanUpKeepsOnlyTodayAndCountsTheKeptSets() {
        val storage = HeartBeatStorage()
        val today = storage.dateString(System.currentTimeMillis())
        val (a, b, c) = listOf("a", "b", "c").map { stringSetPreferencesKey(it) }
        // "a" mixes today with an old date, "b" holds only the old date, "c" holds only today, and
        // the count starts at 7.
        val prefs = mutablePreferencesOf(a to setOf(today, "2001-01-01"), b to setOf("2001-01-01"), c to setOf(today), HeartBeatStorage.COUNT_KEY to 7L)
        assertNull(DispatchFunction(storage, 1)(prefs))
        // Old dates are dropped from each set, and "b" is removed once empty. The count becomes 2,
        // the number of sets left, and the function itself returns null.
        assertEquals(mutablePreferencesOf(a to setOf(today), c to setOf(today), HeartBeatStorage.COUNT_KEY to 2L), prefs)

        val stale = mutablePreferencesOf(b to setOf("2001-01-01"), HeartBeatStorage.COUNT_KEY to 1L)
        // When no set keeps a date for today, the count key is removed as well and the preferences
        // end up empty.
        DispatchFunction(storage, 1)(stale)
        assertTrue(stale.asMap().isEmpty())
    }

    @Test
    fun corruptSessionDataIsReplacedByAFreshSession() {
        // Index 6 answers a CorruptionException with new SessionData whose id is 32 lowercase hex
        // characters.
        val fresh = DispatchFunction(SessionStore(SessionGenerator()), 6)(CorruptionException("bad", null)) as SessionData
        assertTrue(fresh.details.id.matches(Regex("[0-9a-f]{32}")))
    }

    @Test
    fun descriptorsProjectionsAndCollectionsRenderAsTheirToStringParts() {
        val string = GeneratedDescriptor("kotlin.String", emptyList(), emptyList())
        val builder = hh.a_2("Pair").apply { b += listOf("first", "second"); c += listOf(string, GeneratedDescriptor("kotlin.Int", emptyList(), emptyList())) }
        // Index 7 renders element 1 as the element name and the descriptor's serial name joined by
        // ": ", here "second" and kotlin.Int.
        assertEquals("second: kotlin.Int", DispatchFunction(hh.f_2("Pair", hh.h_2.b, 2, emptyList(), builder), 7)(1))
        // Index 9 renders element 0 of a GeneratedDescriptor in the same "name: type" form.
        assertEquals("x: kotlin.String", DispatchFunction(GeneratedDescriptor("P", listOf("x"), listOf(string)), 9)(0))

        val projections = listOf(KTypeProjection.STAR, KTypeProjection.invariant(typeOf<String>()), KTypeProjection.contravariant(typeOf<Int>()), KTypeProjection.covariant(typeOf<List<Int>>()))
        // STAR becomes "*", an invariant projection is just the type, and the other variances get
        // an "in " or "out " prefix. Types appear under their Java class names.
        assertEquals(listOf("*", "java.lang.String", "in java.lang.Integer", "out java.util.List<java.lang.Integer>"), projections.map { DispatchFunction(null, 10)(it) })

        val list = mutableListOf<Any?>()
        // Index 11 prints the receiver collection as "(this Collection)" instead of its contents.
        // Any other element uses its string form.
        assertEquals(listOf("(this Collection)", "5"), listOf(list, 5).map { DispatchFunction(list, 11)(it) })
    }

    @Test
    fun adaptersHandOnWhatTheyGet() {
        val replies = mutableListOf<Any?>()
        val reply = ReplyCallback { replies += it }
        // Index 13 turns NumericState(2) into the Double 2.0, and index 14 turns each Record into
        // its map, keeping the list order.
        DispatchFunction(reply, 13)(NumericState(2))
        DispatchFunction(reply, 14)(listOf(Record(mapOf("a" to 1)), Record(emptyMap())))
        assertEquals(listOf(2.0, listOf(mapOf("a" to 1), emptyMap<String, Any?>())), replies)

        var wrapped: Any? = null
        // Index 8 hands a Kotlin Result to the callback wrapped in a WrappedResult that exposes
        // the success value.
        DispatchFunction({ it: Any? -> wrapped = it }, 8)(Result.success("ok"))
        assertEquals("ok", (wrapped as WrappedResult).result)
    }

    @Test
    fun collectorsReadStateNotifyAndCallBack() {
        val file = File.createTempFile("store", ".txt").apply { writeText("v1") }
        val store = FileDataStore(file)
        val changes = mutableListOf<Pair<String, ChangeReason>>()
        val repository = SessionRepository(SessionData(SessionDetails("old"), null, null)) { id, reason -> changes += id to reason }
        val events = mutableListOf<Any?>()
        runBlocking {
            // Index 1 on a FileDataStore reads the file into the store's state, so "v1" is current
            // after one emit.
            SessionFlowCollector(store, 1).emit(Unit)
            assertEquals("v1", store.state.current())
            // After close, a later emit does not read "v2" from the file; the state stays final,
            // as checked after the block.
            store.close(IllegalStateException())
            file.writeText("v2")
            SessionFlowCollector(store, 1).emit(Unit)
            // Index 5 replaces the repository's session data and reports the new id with
            // ChangeReason.GENERAL.
            SessionFlowCollector(repository, 5).emit(SessionData(SessionDetails("new"), null, null))
            SessionFlowCollector(EventCallback { events += it }, 3).emit(app.dropin.model.SessionKind.STOP)
        }
        assertTrue(store.state.current() is datastore.FinalState)
        assertEquals("new", repository.sessionData.details.id)
        assertEquals(listOf("new" to ChangeReason.GENERAL), changes)
        assertEquals(listOf(app.dropin.model.SessionKind.STOP), events)
        // With a null receiver at index 0, a String value ends in a ClassCastException.
        assertThrows(ClassCastException::class.java) { runBlocking { SessionFlowCollector(null, 0).emit("START") } }
    }
}
