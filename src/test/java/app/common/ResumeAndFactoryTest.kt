/*
 * Tests ResumeObserver and ViewModelFactory against a hand-made LifecycleOwner whose
 * LifecycleRegistry is moved between states directly, with no Activity involved. Built with an
 * action, ResumeObserver runs it on every move into RESUMED. Built with an EmojiCompatInitializer
 * and the registry, it removes itself on the first resume and loads the emoji metadata 500 ms
 * later on the main looper. The factory test saves one activity's state and restores a second
 * activity from that bundle, so the model's SavedStateHandle must survive the round trip.
 */
package app.common

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResumeAndFactoryTest {
    private val owner = object : LifecycleOwner {
        // The registry is handed the anonymous owner itself, and getLifecycle returns that
        // registry. Tests therefore drive the state just by assigning currentState.
        val registry = LifecycleRegistry(this)

        override fun getLifecycle() = registry
    }

    @Test
    fun actionRunsOnEveryResume() {
        var resumes = 0
        owner.registry.addObserver(ResumeObserver { resumes++ })
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.currentState = Lifecycle.State.STARTED
        // RESUMED, then STARTED, then RESUMED again produces two ON_RESUME events, hence the
        // expected count of 2.
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(2, resumes)
    }

    @Test
    fun emojiFontLoadsOnceHalfASecondAfterTheFirstResume() {
        var loads = 0
        // MANUAL strategy keeps EmojiCompat from loading on its own, so the counting loader runs
        // only when the observer triggers a load.
        EmojiCompat.reset(object : EmojiCompat.Config(EmojiCompat.MetadataRepoLoader { loads++ }) {}
            .setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL))
        owner.registry.addObserver(ResumeObserver(EmojiCompatInitializer(), owner.registry))
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The observer has already unregistered itself right after the first resume, even though
        // the load has not happened yet.
        assertEquals(0, owner.registry.observerCount)
        // 499 ms of looper time is one short of the delay, so the load must not have run; the next
        // 1 ms reaches 500 and runs it once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(0, loads)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(1, loads)
    }

    class HandleModel(val handle: SavedStateHandle) : ViewModel()

    @Test
    fun factoryBuildsTheModelWithItsSavedStateHandle() {
        fun model(activity: ComponentActivity) = ViewModelProvider(activity, ViewModelFactory(activity) { HandleModel(it) }).get(HandleModel::class.java)
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        model(first.get()).handle["k"] = "v"
        /**
         * saveInstanceState writes the first activity's saved state, including the handle's "k",
         * into the bundle. The second activity is set up from that bundle.
         */
        val saved = Bundle().also { first.saveInstanceState(it) }
        assertEquals("v", model(Robolectric.buildActivity(ComponentActivity::class.java).setup(saved).get()).handle.get<String>("k"))
    }
}
