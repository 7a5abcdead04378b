/*
 * Adapts one target object to many callback interfaces: image reader, Flutter surface producer,
 * Editable text, Play services task, coroutine, camera executor and OkHttp event listener hooks.
 * Each callback casts target to the type it expects, so an instance works only for the interfaces
 * that match what it was built with, and a wrong pairing throws ClassCastException. Where one
 * interface method serves several uses, kind picks the branch, and unmatched values fall to a
 * default cast. The object holds no state besides its two fields, so calls need no order.
 */
package app.bridge2

import D.A0_2
import D.m0_2

import Ee.x_2

import J.b0_2
import J.c0_2

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.media.Image
import android.os.Bundle
import android.text.Editable
import android.util.Size
import android.view.Surface

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.media3.common.Player

import app.action2.J0

import b8.s_2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry.SurfaceProducer

import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

import n9.Q_2

import okhttp3.EventListener

import ua.r_2

import w.O_2

/**
 * target is set once and never reassigned. Only h, onComplete, onSuccess and z compare kind; every
 * other method ignores it.
 */
class CallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind:   Int,
) : i1.g_2, Q_2, EventListener.Factory, s_2, m0_2, OnFailureListener, OnSuccessListener<Any?>, OnCompleteListener<Any?>, c0.j, b0_2 {

    fun closeIfOpened() {
        val qrsd = target as w.Q_2
        // The state check and the call to l run under the lock on qrsd.a, so other code that
        // synchronizes on the same object cannot change j between them. When j is anything but
        // OPENED, nothing happens.
        synchronized(qrsd.a) {
            if (qrsd.j == O_2.OPENED) qrsd.l(qrsd.f)
        }
    }

    // b0_2
    override fun b(imageReader: c0_2) {
        val zslControl = target as W9.b_2
        try {
            val image: Image? = imageReader.acquireLatestImage()
            // A null image means nothing is forwarded and the method simply returns.
            if (image != null) {
                (zslControl.f as H5.k_2).p(image)
                return
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException from acquiring is logged and swallowed, so it never reaches
            // the caller of this callback.
            ma.f_2.m("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.message)
        }
    }

    // m0_2
    override fun f(transformationRequest: A0_2) {
        val surfaceProducer = target as SurfaceProducer
        val callback        = B4.e_2(transformationRequest)
        // The callback and then the size are applied to the producer before its surface is read
        // and handed to the request.
        surfaceProducer.setCallback(callback)
        val size: Size = transformationRequest.b
        surfaceProducer.setSize(size.width, size.height)
        val surface: Surface = surfaceProducer.surface
        // Each call creates a new single-thread executor for the request.
        transformationRequest.a(surface, Executors.newSingleThreadExecutor(), x_2(surface, 4))
    }

    // s_2
    override fun h(text: Editable?): Unit {
        val d = target
        // Only kind 3 takes the o6.a_2 path; every other kind expects a v6.c_2 target.
        when (kind) {
            3 -> {
                d as o6.a_2
                // A null c is reported as an uninitialized lateinit property, and nothing after it
                // runs.
                val delegate = d.c ?: throw UninitializedPropertyAccessException("lateinit property delegate has not been initialized")
                delegate.a(M5.b_2(text, 28))
                D.c_2.w(d.a.d)
            }
            else -> {
                d as v6.c_2
                // rawValue is read before the delegate check, so it is fetched even when the call
                // then throws.
                val raw = d.a.b.rawValue
                val delegate = d.c ?: throw UninitializedPropertyAccessException("lateinit property giftCardDelegate has not been initialized")
                delegate.a(J0(raw, 22))
                D.c_2.w(d.a.e)
            }
        }
    }

    // i1.g_2
    override fun invoke(p1: Any?): Unit {
        (p1 as Player.Listener).javaClass
    }

    // OnCompleteListener<Object>
    override fun onComplete(previous: Task<Any?>) {
        // Kind 7 just closes the target and ignores the task's outcome; all other kinds report to
        // a MethodChannel.Result.
        when (kind) {
            7 -> (target as Closeable).close()
            else -> {
                val task = previous
                if (!task.isSuccessful) {
                    // An unsuccessful task and a successful one with a null result both report
                    // locationServicesDisabled, with toString as the code and a() as the message.
                    val error = y8.c_2.locationServicesDisabled
                    ((target as y1.q_2).a as MethodChannel.Result).error(error.toString(), error.a(), null)
                } else {
                    val result = task.result as ua.p_2?
                    if (result != null) {
                        val r: r_2? = result.a.b
                        // True when r exists and either flag is set: a=false with b=true gives
                        // true, and a null r gives false.
                        val isGranted = (r != null && r.a) || (r != null && r.b)

                        ((target as y1.q_2).a as MethodChannel.Result).success(isGranted)
                    } else {
                        val error = y8.c_2.locationServicesDisabled
                        ((target as y1.q_2).a as MethodChannel.Result).error(error.toString(), error.a(), null)
                    }
                }
            }
        }
    }

    // OnFailureListener
    override fun onFailure(e: Exception) {
        (target as se.j).d.invoke(e.localizedMessage ?: e.toString())
    }

    // OnSuccessListener<Object>
    override fun onSuccess(p: Any?) {
        when (kind) {
            6    -> (target as B5.a_2).invoke(p)
            else -> (target as B8.c_2).a(p as Location)
        }
    }

    // Q_2
    override fun u(result: Bundle?, error: Y8.q_2?) {
        // The error argument is not read, so RESULT_OK is set whenever an activity is attached.
        val d: Fragment = target as n9.j
        val activity: Activity? = d.activity
        // A fragment detached from its activity drops the result without any report.
        if (activity == null) return
        val resultIntent = Intent()
        resultIntent.putExtras(result ?: Bundle())
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }

    // c0.j
    override fun z(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // The returned string is only a label that CallbackToFutureAdapter attaches to the future;
        // the completer carries the value.
        when (kind) {
            8 -> {
                val job: Job = target as Deferred<Any?>
                // f6.a_2 receives both the completer and the job and is registered to run when the
                // Deferred completes.
                job.invokeOnCompletion(f6.a_2(16, completer, job))
                return "Deferred.asListenableFuture"
            }
            else -> {
                val camera = target as w.k_2
                try {
                    camera.c.execute(w.f_2(camera, completer, 0))
                } catch (e: RejectedExecutionException) {
                    completer.setException(RuntimeException("Unable to check if repeating request is available. Camera executor shut down."))
                }

                return "isRepeatingRequestAvailable"
            }
        }
    }

    // EventListener.Factory: every call gets the target listener.
    override fun create(call: okhttp3.Call): EventListener = target as EventListener

    /**
     * Only target is stored; parent and value are discarded and kind is fixed at 0, so every
     * kind-switching method takes its default branch.
     */
    constructor(parent: a_2, target: Any?, value: Long) : this(target, 0)

    /**
     * listener is discarded; the producer becomes target with kind 4, which also reaches only
     * default branches.
     */
    constructor(listener: se.j, surfaceProducer: SurfaceProducer) : this(surfaceProducer, 4)
}
