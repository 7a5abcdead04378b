/*
 * Wraps a target and a case number fixed at construction so that invoke, as a zf.a_2<Any>, runs
 * one deferred action on that target. Each case first casts target to the type it needs, so a
 * target paired with the wrong case throws ClassCastException. Some cases have side effects, such
 * as adding a lifecycle observer or relaunching the app. Others return a value, such as an index,
 * an iterator or a random UUID string.
 */
package app.savedstate

import Ab.j

import A2.i_2

import B2.b_2

import Pg.x_2

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.b0_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

import fd.l0_2

import hh.h_2
import hh.a_2
import hh.e_2
import hh.f_2

import java.util.UUID

import jh.L_2
import jh.M_2

import mf.n_2

// Runs one of several deferred actions on target, selected by invokeCase.
class DispatchingSupplier(val target: Any, val invokeCase: Int) : zf.a_2<Any> {

    override fun invoke(): Any = when (invokeCase) {
        0 -> {
            val t = target as SavedStateRegistryOwner
            t.lifecycle.addObserver(b_2(t, 0))
        }
        1 -> {
            val x = target as E.b_2
            // This maps each of the four G.b_2 constants to an index from 0 to 3. Because there is
            // no else branch, adding a new constant would stop this from compiling.
            when (x.type) {
                G.b_2.DYNAMIC_RANGE -> {
                    0
                }

                G.b_2.FPS_RANGE -> {
                    1
                }

                G.b_2.VIDEO_STABILIZATION -> {
                    2
                }

                G.b_2.IMAGE_FORMAT -> {
                    3
                }
            }
        }

        // Returns the target itself, unchanged.
        2 -> target
        3 -> {
            b0_2.c(target as ViewModelStoreOwner)
        }

        4 -> {
            val t = target as l0_2
            t.javaClass
            // Each call returns a fresh random UUID string; the cast above only checks the
            // target's type.
            with(UUID.randomUUID()) {
                this.toString()
            }
        }

        5 -> {
            val fmt = target as f_2
            M_2.c(fmt, fmt.j)
        }

        6 -> {
            val kind = h_2.e
            val descriptors = emptyArray<e_2>()
            require(!x_2.x("kotlin.Unit")) { "Blank serial names are prohibited" }
            require(kind != h_2.b) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val lazyList = a_2("kotlin.Unit")
            (target as L_2).javaClass
            f_2(
                "kotlin.Unit",
                kind,
                lazyList.b.size,
                n_2.D(descriptors),
                lazyList,
            )
        }

        7 -> {
            // Relaunches the package's launch activity, clearing the activities above it.
            val activity = target as Activity
            val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            launchIntent?.setPackage(null)
            // This assignment replaces whatever flags the intent already had instead of adding
            // CLEAR_TOP to them.
            launchIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // When the package has no launch intent, nothing starts and Unit is returned.
            if (launchIntent != null) activity.startActivity(launchIntent) else Unit
        }

        8 -> {
            (target as Array<*>).iterator()
        }

        9 -> (target as Iterable<*>).iterator()

        else -> {
            // Prefers the activity's context, falling back to the stored context.
            val j2 = target as j
            // Any invokeCase above 9 or below 0 lands here.
            val ctx = (j2.b as androidx.fragment.app.FragmentActivity?) ?: j2.a as Context
            i_2.k(ctx.packageName, ".flutter.share_provider")
        }
    }
}
