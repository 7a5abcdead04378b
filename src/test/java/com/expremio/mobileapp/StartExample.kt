package com.expremio.mobileapp

import com.adyen.checkout.server.CheckoutServer
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: starts the stand-in checkout server, launches MainActivity and plays the Dart side from the file named by -Dmessages, one
 * JSON object a line: {"method_channel", "method", "arguments"} ("codec": "json" for the JSON method channels) or {"channel", "message"}.
 * Each reply is printed decoded.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        val server = CheckoutServer()
        println("Checkout server at ${server.start()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine!!.dartExecutor)
        println("MainActivity started")
        File(System.getProperty("messages")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val json = JSONObject(line)
            println(">> $line")
            val reply =
                try {
                    if (json.has("method_channel")) {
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
        }
        server.stop()
    }
}
