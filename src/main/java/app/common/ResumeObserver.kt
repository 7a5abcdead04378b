/*
 * Lifecycle observer whose mode is fixed by the public constructor used. The action form runs its
 * stored function on every resume. The lifecycle form, on the first resume, posts a delayed task
 * to the main looper and then unregisters itself from that lifecycle, so it fires once.
 */
package app.common

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.os.HandlerApi28
import app.tasks.DelayedTask

/**
 * Either runs an action on resume, or posts a delayed task once and then
 * removes itself from the lifecycle it observes.
 */
internal class ResumeObserver private constructor(
    private val delayedInitialization: Boolean,
    private val target: Any,
) : DefaultLifecycleObserver {

    /**
     * Pairs false with a function target, which the cast in the else branch of onResume relies on.
     */
    constructor(action: () -> Unit) : this(false, action)

    /**
     * Only the lifecycle is kept, as the target, so onResume can remove this observer from it.
     */
    constructor(initializer: EmojiCompatInitializer, lifecycleRef: Lifecycle) : this(true, lifecycleRef)

    override fun onResume(owner: LifecycleOwner) {
        if (delayedInitialization) {
            // On API 28 and above the handler comes from HandlerApi28; older versions use a plain
            // main-looper Handler.
            val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                HandlerApi28.create(Looper.getMainLooper())
            } else {
                Handler(Looper.getMainLooper())
            }
            // The task runs 500 ms after this resume, on the main thread.
            handler.postDelayed(DelayedTask(2), 500L)
            (target as Lifecycle).removeObserver(this)
        } else {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Unit)()
        }
    }
}
