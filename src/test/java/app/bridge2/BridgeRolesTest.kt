/*
 * Checks callback adapters used by camera, media, location, feature-switch and crash-report code.
 * Most tests wrap a collaborator in CallbackAdapter or the imported Adapter and fire the callback
 * directly or turn it into a future through CallbackToFutureAdapter.getFuture. They then assert on
 * the future or the collaborator. The last two tests change process-wide state: a loopback HTTP
 * server reached through the graph.url property, and the default uncaught-exception handler. Both
 * are restored in finally blocks.
 */
package app.bridge2

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.media3.extractor.FlacStreamMetadata
import app.registry.SwitchDelegate
import app.camera.TerminableSurface
import app.options.CaptureOptionsController
import app.surface.SurfaceOutputHandle
import app.tasks.MultiTask
import camera.CameraControl
import camera.FocusController
import camera.Preview
import cloudbridge.SettingsCallback
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import com.sun.net.httpserver.HttpServer
import features.ConfiguredFeature
import features.DefaultFeature
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import metering.ConfigFactory
import metering.MeteringPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import support.AppSettings
import support.AppSettingsManager
import ua.p_2
import ua.r_2
import w.O_2
import w.Q_2
import w.k_2
import app.adapter.CallbackAdapter as Adapter

@RunWith(RobolectricTestRunner::class)
class BridgeRolesTest {
    /**
     * Runs work on the calling thread, so futures completed through it are already done when the
     * call returns.
     */
    private val direct = MoreExecutors.directExecutor()

    @Test
    fun cameraFuturesCompleteThroughTheirResolvers() {
        val surface = TerminableSurface()
        val output = SurfaceOutputHandle()
        assertFalse(surface.terminationFuture.isDone || output.closeFuture.isDone)
        surface.close()
        output.close()
        assertTrue(surface.terminationFuture.isDone && output.closeFuture.isDone)
        val controller = CaptureOptionsController(direct)
        controller.addCaptureRequestOptions(mapOf("ae" to 1)).get()
        assertEquals(mapOf("ae" to 1), controller.options)
        val frame = SettableFuture.create<Any?>()
        // The adapter completes the future it is given with null once the wrapped frame future is
        // set.
        val done = getFuture(Adapter(frame, 16))
        frame.set("frame")
        assertNull(done.get())
        val session = Q_2()
        session.j = O_2.OPENED
        session.f = "preview"
        // With the session marked OPENED, closeIfOpened leaves the repeating value equal to the
        // one put in f.
        CallbackAdapter(session, 0).closeIfOpened()
        assertEquals("preview", session.repeating)
        assertEquals(true, getFuture(CallbackAdapter(k_2(direct, session), 0)).get())
        // An executor shut down before use rejects the task. The adapter fails the future with the
        // message checked below instead of hanging.
        val stopped = Executors.newSingleThreadExecutor().apply { shutdown() }
        val rejected = assertThrows(ExecutionException::class.java) { getFuture(CallbackAdapter(k_2(stopped, session), 0)).get() }
        assertEquals("Unable to check if repeating request is available. Camera executor shut down.", rejected.cause!!.message)
    }

    @Test
    fun focusAndMeteringEndsWhenFocusLocks() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1)
        val camera = CameraControl(characteristics, CameraControl.ZoomControl(Preview(Rect(0, 0, 4000, 3000))))
        val focus = FocusController(camera, ScheduledThreadPoolExecutor(1)).apply { isActive = true }
        val points = listOf(MeteringPoint(0.5f, 0.5f), MeteringPoint(0.1f, 0.1f))
        // Each start hands MultiTask the future's completer, so a later capture result or a newer
        // start settles that future.
        fun start(action: ConfigFactory) = getFuture<Any?> { MultiTask(focus, it, action, 7).run(); "focus" }
        val first = start(ConfigFactory(points, points, null, 0))
        // The camera allows one AF region, so only the first point is used. On a 4000 by 3000
        // preview, (0.5, 0.5) becomes a 600-pixel square centred at (2000, 1500).
        assertEquals(listOf(Rect(1700, 1200, 2300, 1800)), focus.afRects.map { it.rect })
        val second = start(ConfigFactory(points, null, null, 0))
        // Starting a second request fails the first request's future with this cancellation
        // message.
        assertEquals("Cancelled by another startFocusAndMetering()", assertThrows(ExecutionException::class.java) { first.get() }.cause!!.message)
        // A focused-locked AF state on a later capture result completes the pending request with
        // true.
        camera.onCaptureResult(CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, 2)
        assertEquals(true, second.get())
        // With only AE points, none of which these characteristics support, the start fails at
        // once.
        val none = assertThrows(ExecutionException::class.java) { start(ConfigFactory(null, points, null)).get() }
        assertEquals("None of the specified AF/AE/AWB MeteringPoints is supported on this camera.", none.cause!!.message)
    }

    @Test
    fun flacSeekTargetIsClampedToTheStream() {
        val seek = Adapter(FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 88200, ArrayList(), ArrayList()), 0)
        // At 44,100 Hz, 500,000 microseconds maps to sample 22,050. A negative time clamps to 0,
        // and a time past the 88,200-sample end clamps to 88,199.
        assertEquals(listOf(22050L, 0L, 88199L), listOf(500_000L, -1L, 5_000_000L).map(seek::sampleAt))
    }

    @Test
    fun locationServiceCheckAnswersTheCall() {
        val answers = ArrayList<Any?>()
        val check = CallbackAdapter(y1.q_2(object : MethodChannel.Result {
            override fun success(result: Any?) = Unit.also { answers += result }
            override fun error(code: String, message: String?, details: Any?) = Unit.also { answers += code }
            override fun notImplemented() = Unit
        }), 0)
        // The three completions give success(true), then success(false) for a response with null
        // state, then the LOCATION_SERVICES_DISABLED error for a failed task.
        check.onComplete(Tasks.forResult(p_2(p_2.Response(r_2(false, true)))))
        check.onComplete(Tasks.forResult(p_2(p_2.Response(null))))
        check.onComplete(Tasks.forException(IOException()))
        assertEquals(listOf(true, false, "LOCATION_SERVICES_DISABLED"), answers)
    }

    @Test
    fun featuresTakeTheAppSettingsAndReportsGoToTheGraphServer() {
        Y8.x_2.applicationId = "app"
        // The settings are registered under the id assigned just above. Enabling switches 0 and 1
        // copies the rules into both features.
        AppSettingsManager.setSettings("app", AppSettings("rules"))
        SwitchDelegate(0).onEnabledChanged(true)
        SwitchDelegate(1).onEnabledChanged(true)
        assertEquals(listOf(true, "rules", true, "rules"), listOf(DefaultFeature.enabled, DefaultFeature.rules, ConfiguredFeature.enabled, ConfiguredFeature.setting))

        // The loopback server records every request body under /app/. It answers paths ending in
        // cloudbridge_settings with one settings entry and every other path with an empty object.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val posted = ArrayList<String>()
        server.createContext("/app/") { exchange ->
            posted += exchange.requestBody.readBytes().decodeToString()
            val answer = (if (exchange.requestURI.path.endsWith("/cloudbridge_settings")) """{"data":[{"url":"u","dataset_id":"d","access_key":"k"}]}""" else "{}").toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty("graph.url", "http://127.0.0.1:${server.address.port}/")
        try {
            SwitchDelegate(2).onEnabledChanged(true)
            val dir = Nd.d_2.o()!!
            File(dir, "error_log_1.json").writeText("""{"error_message":"boom","timestamp":1}""")
            FeatureHandler(12).e(true)
            val deadline = System.currentTimeMillis() + 10_000
            // The log file is deleted only after it is sent, so the loop waits for both that and
            // the settings callback, failing after ten seconds.
            while (File(dir, "error_log_1.json").exists() || SettingsCallback.settings == null) {
                check(System.currentTimeMillis() < deadline)
                Thread.sleep(20)
            }
            assertEquals(mapOf("url" to "u", "dataset_id" to "d", "access_key" to "k"), SettingsCallback.settings)
            assertTrue(posted.any { it.startsWith("error_reports=") && "boom" in it })
        } finally {
            System.clearProperty("graph.url")
            server.stop(0)
        }
    }

    @Test
    fun crashReportHandlerIsInstalledOnceAndSavesEachCrash() {
        val crashes = ArrayList<Throwable>()
        // A recording handler is installed first so the crash handler has a previous handler to
        // forward to; the original is restored in finally.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        r9.a_2.c = null
        try {
            FeatureHandler(11).e(true)
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // Enabling twice keeps the same handler installed instead of wrapping it again.
            FeatureHandler(11).e(true)
            assertTrue(handler === Thread.getDefaultUncaughtExceptionHandler() && handler is r9.a_2)
            val crash = IllegalStateException("boom")
            handler.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf(crash), crashes)
            // Each crash is also saved as one report file whose reason is the exception's string
            // form.
            val report = Nd.d_2.o()!!.listFiles(lc.g_2(0))!!.single()
            assertEquals("java.lang.IllegalStateException: boom", Nd.d_2.J(report.name)!!.getString("reason"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
