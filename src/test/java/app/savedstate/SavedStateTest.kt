/*
 * Checks a saved-state controller built over a SavedStateRegistryOwner, along with several
 * DispatchingSupplier cases. All state travels in one bundle stored under the key field. Restore
 * may run only once, and only before the owner's lifecycle has started. Save writes back both the
 * restored entries and those from registered providers. Other tests check the entry that the
 * Restarter provider saves and the values DispatchingSupplier returns for different receivers and
 * indices.
 */
package app.savedstate

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import camera.features.FeatureType
import camera.session.SessionFeature
import hh.f_2
import jh.L_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SavedStateTest {
    private val key = "androidx.lifecycle.BundlableSavedStateRegistry.key"

    private fun controller(owner: SavedStateRegistryOwner) = SavedStateController(C2.a_2(owner, DispatchingSupplier(owner, 0)))

    private fun state(key: String, value: String) = Bundle().apply { putString(key, value) }

    @Test
    fun restoresOnceBeforeStartAndSavesRestoredAndProvidedState() {
        // The activity is built but not set up, so its lifecycle has not started and restore is
        // allowed.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).get()
        val controller = controller(activity)
        controller.performRestore(Bundle().apply { putBundle(key, Bundle().apply { putBundle("old", state("a", "1")) }) })
        // A second restore throws, even when the bundle passed is null.
        assertThrows(IllegalStateException::class.java) { controller.performRestore(null) }

        controller.owner.d["new"] = SavedStateRegistry.SavedStateProvider { state("b", "2") }
        // Save nests the restored "old" bundle and the provided "new" bundle side by side under
        // the same key.
        val out = Bundle().also(controller::performSave).getBundle(key)!!
        assertEquals("1", out.getBundle("old")!!.getString("a"))
        assertEquals("2", out.getBundle("new")!!.getString("b"))
    }

    @Test
    fun refusesRestoreOnceStartedAndSavesNothingWithoutState() {
        // setup() moves the activity past start, so restore throws. With nothing restored and
        // nothing provided, save leaves the bundle empty.
        val controller = controller(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        assertThrows(IllegalStateException::class.java) { controller.performRestore(null) }
        assertTrue(Bundle().also(controller::performSave).isEmpty)
    }

    @Test
    fun restarterSavesItsClasses() {
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        RestarterStateProvider(first.get().savedStateRegistry)
        val saved = Bundle().also { first.saveInstanceState(it) }
        // A restarter registered with no classes still saves an empty classes_to_restore list
        // under its own name.
        val restarter = saved.getBundle(key)!!.getBundle("androidx.savedstate.Restarter")!!
        assertEquals(emptyList<String>(), restarter.getStringArrayList("classes_to_restore"))
    }

    @Test
    fun suppliersReturnTheirValues() {
        val feature = object : SessionFeature() {
            override val type = FeatureType.VIDEO_STABILIZATION
        }
        assertEquals(2, DispatchingSupplier(feature, 1)())
        val unit = L_2().descriptor as f_2
        assertEquals("kotlin.Unit" to 0, unit.serialName to unit.elementsCount)

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Index 3 returns the same object on repeated calls for one activity. Index 7 starts an
        // activity carrying FLAG_ACTIVITY_CLEAR_TOP.
        assertSame(DispatchingSupplier(activity, 3)(), DispatchingSupplier(activity, 3)())
        DispatchingSupplier(activity, 7)()
        assertEquals(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(activity).nextStartedActivity.flags)
        assertEquals("com.expremio.mobileapp.flutter.share_provider", DispatchingSupplier(Ab.j().apply { a = activity }, 10)())
    }
}
