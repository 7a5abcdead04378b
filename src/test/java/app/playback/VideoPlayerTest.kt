/*
 * Drives the video player's method channel from a Robolectric-started activity and checks both the
 * reply and the player's state. Each send goes through the Dart-side helper with the method name
 * prefixed by PlayerApi.CHANNEL_PREFIX, and the reply comes back as a list: one element holding
 * the return value, or three strings on failure. The player under test is the one held by the
 * registered VideoPlayerPlugin, so every assertion sees what the channel handler did. The last
 * test calls ResultCallback directly against a MethodChannel.Result that records what it receives.
 */
package app.playback

import android.os.Looper
import app.platform.ResultCallback
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.videoplayer.VideoPlayerPlugin
import java.time.Duration
import media.Timeline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerWrapper

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    /**
     * This is the same player the plugin answers channel calls with, so its fields show the effect
     * of each send.
     */
    private val player = (activity.flutterEngine!!.plugins.get(VideoPlayerPlugin::class.java) as VideoPlayerPlugin).player

    /**
     * A void call that succeeds replies listOf(null), which is what the setter and seek assertions
     * expect.
     */
    private fun send(method: String, vararg args: Any?) = dart.send(PlayerApi.CHANNEL_PREFIX + method, args.toList()) as List<*>

    @Test
    fun playWhenReadyAndVolume() {
        assertEquals(listOf(null), send("setPlayWhenReady", true))
        assertTrue(player.playWhenReady)
        assertEquals(listOf(null), send("setVolume", 0.25))
        assertEquals(0.25f, player.volume)
    }

    @Test
    fun seekToNextWindowStopsAtTheLast() {
        // Two windows give indices 0 and 1; the second seekToNext leaves the index at 1 instead of
        // wrapping or failing.
        player.timeline = Timeline(listOf(10_000L, 20_000L))
        assertEquals(listOf(null), send("seekToNext"))
        assertEquals(1, player.playbackInfo.currentIndex)
        assertEquals(listOf(null), send("seekToNext"))
        assertEquals(1, player.playbackInfo.currentIndex)
    }

    @Test
    fun currentPositionIsThePlayersPosition() {
        player.timeline = Timeline(listOf(2_000L))
        send("setPlayWhenReady", true)
        // While playing, advancing the main looper clock by 1500 ms moves the position to 1500,
        // still inside the 2000 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertEquals(listOf(1_500L), send("getCurrentPosition"))
    }

    @Test
    fun eachFailureIsTheThreeStringErrorReply() {
        val failing = object : PlayerWrapper {
            override var playWhenReady: Boolean
                get() = false
                set(_) = throw IllegalStateException("released")
            override var volume: Float
                get() = 0f
                set(_) = throw IllegalStateException("released")
        }
        // Registers the channel handlers again over a player whose setters throw, so the calls
        // below reach it.
        PlayerApi.setUp(activity.flutterEngine!!.dartExecutor, PlayerApi(failing))
        for ((method, args) in listOf("setPlayWhenReady" to listOf(true), "setVolume" to listOf(1.0), "seekToNext" to listOf(), "getCurrentPosition" to listOf())) {
            val error = send(method, *args.toTypedArray())
            // The two setter calls fail with the player's IllegalStateException, while the two
            // no-argument calls are expected to fail with ClassCastException. error[0] is the
            // simple class name, error[1] starts with its qualified name, and error[2] carries the
            // cause and stack trace.
            val type = if (args.isEmpty()) "ClassCastException" else "IllegalStateException"
            assertEquals(method, type, error[0])
            assertTrue(method, (error[1] as String).startsWith("java.lang.$type"))
            assertTrue(method, (error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.$type"))
        }
    }

    @Test
    fun resultCallbackFinishesTheCall() {
        val calls = ArrayList<String>()
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { calls.add("success $result") }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { calls.add("error $errorCode $errorMessage") }
            override fun notImplemented() {}
        }
        // Index 0 delivers at once, as the next assertion shows. Indices 1 and 2 arrive only after
        // the main looper idles, and a Throwable becomes an error whose code is "error" and whose
        // message is the exception's message.
        ResultCallback(result, 0)("referrer")
        ResultCallback(result, 1)(mapOf("a" to 1))
        ResultCallback(result, 2)(IllegalStateException("failed"))
        assertEquals(listOf("success referrer"), calls)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("success referrer", "success {a=1}", "error error failed"), calls)
    }
}
