/*
 * Runs the app from a script: each line goes to AndroidSide.device or the drop-in, to
 * DartSide.invokeMethod or to DartSide.send, and its reply or FlutterException is printed. After
 * every line the main looper runs and finished drop-ins are destroyed. A newly launched drop-in is
 * then started and kept as the target of later shopper actions that device does not take.
 */
package com.expremio.mobileapp

import android.os.Looper
import app.checkout.codec.CheckoutCodec
import app.payment.PaymentState
import card.BinLookupData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.adyen.checkout.server.CheckoutServer
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.io.File
import navigation.PayloadEvent
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start: starts the stand-in checkout server, launches MainActivity and plays the Dart side from the file named by -Dmessages, one
 * JSON object a line: {"method_channel", "method", "arguments"} ("codec": "json" for the JSON method channels) or {"channel", "message"}.
 * Each reply is printed decoded, and so is each message the app sends to the Dart side's checkout and component APIs. A drop-in that
 * a message starts is started as Android would, with its service; {"android": "back"} presses Back in it, {"android": "submit",
 * "paymentMethod": {...}} submits a card's details in it and {"android": "bin", "brands": [...], "bin": "..."} reports a BIN lookup
 * and value from its card. The device has Play services; Android's main looper runs after each line, and the other {"android": ...}
 * lines play the shopper outside the app (AndroidSide.device).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class StartExample {
    @Test
    fun run() {
        val server = CheckoutServer()
        println("Checkout server at ${server.start()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine!!.dartExecutor)
        println("MainActivity started")
        // Each handler prints what the app sent and answers with a one-element list, the reply for
        // success with no value.
        for (api in listOf("CheckoutFlutterInterface.onDropInResult", "ComponentFlutterInterface.onComponentCommunication", "ComponentFlutterInterface.send")) {
            dart.onMessage("dev.flutter.pigeon.adyen_checkout.$api") {
                println("<< Dart got $api ${DartSide.toJson(it)}")
                listOf(null)
            }
        }
        var dropIn: DropInActivity? = null
        File(System.getProperty("messages")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val json = JSONObject(line)
            println(">> $line")
            // Only FlutterException becomes a printed error reply; any other exception ends the
            // run.
            val reply =
                try {
                    if (json.has("android")) {
                        // device answers null for actions it doesn't take, and the drop-in must
                        // then have been started by an earlier line.
                        AndroidSide.device(activity, json) ?: inDropIn(dropIn!!, json)
                    } else if (json.has("method_channel")) {
                        val codec = if (json.optString("codec") == "json") JSONMethodCodec.INSTANCE else StandardMethodCodec.INSTANCE
                        val result = dart.invokeMethod(json.getString("method_channel"), json.getString("method"), DartSide.fromJson(json.opt("arguments")), codec)
                        if (result === DartSide.NOT_IMPLEMENTED) "not implemented" else "success ${DartSide.toJson(result)}"
                    } else {
                        "reply ${DartSide.toJson(dart.send(json.getString("channel"), DartSide.fromJson(json.opt("message"))))}"
                    }
                } catch (e: FlutterException) {
                    "error ${e.code}: ${e.message} ${DartSide.toJson(e.details)}"
                }
            println("<< $reply")
            shadowOf(Looper.getMainLooper()).idle()
            // Finished drop-ins are ended before a new launch is looked for, so a drop-in the last
            // line finished is destroyed with its service before any replacement starts.
            AndroidSide.endDropIns(onlyFinished = true)
            AndroidSide.startDropIn(activity)?.let {
                dropIn = it
                // Empty text when the drop-in carries no payment methods.
                val offered = it.paymentMethods?.paymentMethods?.let { methods -> " offering ${methods.map { method -> method.type }}" }.orEmpty()
                println("-- Android started ${it.javaClass.simpleName} bound to ${it.c?.javaClass?.name}$offered")
            }
        }
        AndroidSide.endDropIns()
        server.stop()
    }

    /** What the shopper does in the started drop-in: presses Back, submits a card's details (the drop-in ends with the payment), or types a card number whose BIN finds brands. */
    private fun inDropIn(dropIn: DropInActivity, json: JSONObject): String =
        when (json.getString("android")) {
            "back" -> "pressed back".also { dropIn.onBackPressed() }
            "submit" -> {
                // The line's paymentMethod JSON is decoded into card details and emitted to the
                // drop-in as a payment state event.
                val card = CheckoutCodec(19).fromJson(json.getJSONObject("paymentMethod"))
                dropIn.events.tryEmit(PayloadEvent(PaymentState(PaymentComponentData(card, null, null))))
                val deadline = System.currentTimeMillis() + 20_000
                // Polls the looper every 5 ms until the drop-in finishes or 20 seconds pass;
                // unlike DartSide.exchange, it does not fail at the deadline and answers
                // "submitted" either way.
                while (!dropIn.isFinishing && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(5) }
                "submitted"
            }
            else -> {
                // Any other action is taken as a BIN report: brands must be a JSON array of
                // strings and bin a string, or a JSONException ends the run.
                val brands = json.getJSONArray("brands")
                // One lookup result per brand is reported, in the array's order, before the BIN
                // value itself.
                dropIn.onBinLookup(List(brands.length()) { BinLookupData(brands.getString(it)) })
                dropIn.onBinValue(json.getString("bin"))
                "typed a card number"
            }
        }
}
