package app.balance

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.adyen.checkout.action.core.GenericActionComponent
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import components.ComponentHolder
import handlers.PermissionRequest
import io.flutter.plugins.googlemaps.t0_2
import io.flutter.view.AccessibilityBridge
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import maps.TileProvider
import notify.MessagingHost
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionResult
import java.nio.ByteBuffer
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PlatformBridgeTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    /** Hands the action to the payment plugin and returns what its component sends to the Dart side. */
    private fun handleAction(action: JSONObject, afterwards: (GenericActionComponent) -> Unit = {}): List<Any?> {
        val sent = ArrayList<Any?>()
        dart.onMessage("dev.flutter.pigeon.adyen_checkout.ComponentFlutterInterface.send") { sent.add(it); listOf(null) }
        val args = listOf(DartSide.fromJson(action), "component-1")
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.ComponentPlatformInterface.handleAction", args))
        idle()
        (ComponentHolder.current as GenericActionComponent?)?.let(afterwards)
        return sent
    }

    private val redirect = JSONObject().put("type", "redirect").put("url", "https://bank.test/pay").put("paymentData", "PD")

    @Test
    fun additionalDetailsReachDartAsANativeCallResult() {
        val sent = handleAction(redirect) { component ->
            assertEquals(Uri.parse("https://bank.test/pay"), shadowOf(activity).nextStartedActivity.data)
            component.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://return?redirectResult=R1")))
        }
        val details = """{"paymentData":"PD","details":{"redirectResult":"R1"}}"""
        assertEquals(listOf(listOf(typed(145, listOf(typed(144, 0), "component-1", details, null)))), sent)
        assertNull(ComponentHolder.current)
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("AdyenComponentLoadingBottomSheet"))
    }

    @Test
    fun errorsReachDartAsCancelledOrErrorResults() {
        val cancelled = handleAction(redirect) { it.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://return"))) }
        val unsupported = handleAction(JSONObject().put("type", "voucher"))
        fun result(type: Int, reason: String) = listOf(listOf(typed(145, listOf(typed(144, 1), "component-1", null, typed(142, listOf(typed(133, type), reason, null))))))
        assertEquals(result(1, "Redirect cancelled."), cancelled)
        assertEquals(result(2, "Action type not supported: voucher"), unsupported)
    }

    @Test
    fun permissionRequestIsNotHandled() {
        val bridge = PlatformBridge(activity, payment.card.model.ComponentFlutterInterface(engine.dartExecutor), "c")
        val result = runBlocking { suspendCancellableCoroutine<Any?> { bridge.onPermissionRequest(PermissionRequest(it)) } }
        assertSame(PermissionResult.PERMISSION_REQUEST_NOT_HANDLED, result)
    }

    @Test
    fun semanticsActionsReachTheEngine() {
        assertEquals(null, dart.send("flutter/accessibility", mapOf("type" to "announce")))
        engine.accessibilityChannel.dispatchAction(3, AccessibilityBridge.Action.TAP)
        engine.accessibilityChannel.dispatchActionWithArgs(4, AccessibilityBridge.Action.SET_TEXT, "hi")
        val actions = engine.flutterJNI.semanticsActions
        assertEquals(listOf(3 to 1, 4 to (1 shl 21)), actions.map { it.virtualViewId to it.action })
        assertNull(actions[0].args)
        assertEquals("hi", io.flutter.plugin.common.StandardMessageCodec.INSTANCE.decodeMessage(actions[1].args!!.flip() as ByteBuffer))
    }

    private fun tile(answer: (Any?) -> Any?): maps.Tile {
        val channel = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile"
        val asked = ArrayList<Any?>()
        dart.onMessage(channel) { asked.add(it); answer(it) }
        val provider = PlatformBridge(MessagingHost(engine.dartExecutor), "overlay")
        val tile = Executors.newSingleThreadExecutor().submit<maps.Tile> { provider.getTile(1, 2, 3) }
        while (!tile.isDone) idle()
        assertEquals(listOf(listOf("overlay", typed(129, listOf(1L, 2L)), 3L)), asked)
        return tile.get()
    }

    @Test
    fun getTileAsksDartAndReturnsItsTileOrNoTile() {
        val got = tile { listOf(typed(130, listOf(256, 128, byteArrayOf(7)))) }
        assertEquals(256 to 128, got.width to got.height)
        assertArrayEquals(byteArrayOf(7), got.data)
        assertSame(TileProvider.NO_TILE, tile { listOf(null) })
        assertSame(TileProvider.NO_TILE, tile { listOf("error", "no tile", null) })
    }
}
