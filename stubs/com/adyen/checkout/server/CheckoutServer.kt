// Stand-in for the Adyen checkout API: a loopback server that answers the session setup call.
package com.adyen.checkout.server

import com.adyen.checkout.core.Environment
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

/**
 * Answers POST /v1/sessions/{id}/setup?clientKey=... with body {"sessionData": ...}: the response
 * holds the id from the path, the sessionData from the body and the payment methods of
 * paymentMethods.json beside this file.
 *
 * Refusals, each with an error body {"status", "errorCode", "message", "errorType"}:
 * - 401 when the clientKey is not "test_" or "live_" followed by at least one character;
 * - 422 when the body is not JSON or its sessionData is missing or blank;
 * - 404 for any other path and 405 for any other method.
 * POST /v1/sessions/{id}/payments?clientKey=... with body {"sessionData", "paymentMethod": {"type", ...}} answers the
 * sessionData and [resultCode], with the same refusals and 422 when the payment method has no type.
 */
class CheckoutServer {
    private var server: HttpServer? = null

    /** The result code of each payment: no payment is paid unless a test sets it. */
    @Volatile
    var resultCode = "Refused"

    /** Starts on a free loopback port, sets checkout.url, which [Environment] reads, and returns that URL. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        server.start()
        this.server = server
        val url = "http://127.0.0.1:${server.address.port}/"
        System.setProperty(Environment.CHECKOUT_URL_PROPERTY, url)
        return url
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(Environment.CHECKOUT_URL_PROPERTY)
    }

    private fun answer(exchange: HttpExchange) {
        val match = SESSION_PATH.matchEntire(exchange.requestURI.path)
        val id = match?.groupValues?.get(1)
        val clientKey =
            exchange.requestURI.rawQuery
                ?.split('&')
                ?.map { it.split('=', limit = 2) }
                ?.firstOrNull { it[0] == "clientKey" }
                ?.getOrNull(1)
                ?.let { URLDecoder.decode(it, "UTF-8") }
        val body =
            try {
                JSONObject(exchange.requestBody.bufferedReader().use { it.readText() })
            } catch (e: JSONException) {
                JSONObject()
            }
        val sessionData = if (body.isNull("sessionData")) "" else body.getString("sessionData")
        when {
            id == null -> refuse(exchange, 404, "not_found", "No such endpoint", "notFound")
            exchange.requestMethod != "POST" -> refuse(exchange, 405, "method_not_allowed", "Only POST is allowed", "validation")
            clientKey == null || !CLIENT_KEY.matches(clientKey) -> refuse(exchange, 401, "invalid_client_key", "Invalid client key", "security")
            sessionData.isBlank() -> refuse(exchange, 422, "missing_session_data", "sessionData is missing", "validation")
            match!!.groupValues[2] == "payments" ->
                if (body.optJSONObject("paymentMethod")?.optString("type").isNullOrEmpty()) {
                    refuse(exchange, 422, "missing_payment_method", "paymentMethod.type is missing", "validation")
                } else {
                    // Every payment gets this one resultCode, whatever its method or details,
                    // where Adyen's checkout API answers each payment by its own outcome.
                    send(exchange, 200, JSONObject().put("sessionData", sessionData).put("resultCode", resultCode))
                }
            else -> {
                val paymentMethods = JSONObject(javaClass.getResource("paymentMethods.json")!!.readText()).getJSONArray("paymentMethods")
                val paymentMethodsResponse = JSONObject().put("paymentMethods", paymentMethods)
                send(exchange, 200, JSONObject().put("id", id).put("sessionData", sessionData).put("paymentMethods", paymentMethodsResponse))
            }
        }
    }

    private fun refuse(exchange: HttpExchange, status: Int, errorCode: String, message: String, errorType: String) {
        send(exchange, status, JSONObject().put("status", status).put("errorCode", errorCode).put("message", message).put("errorType", errorType))
    }

    private fun send(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private companion object {
        val SESSION_PATH = Regex("/v1/sessions/([^/]+)/(setup|payments)")
        val CLIENT_KEY = Regex("(test|live)_.+")
    }
}
