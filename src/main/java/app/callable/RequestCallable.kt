/*
 * Wraps one token exchange as a Callable so a task can run it; call returns the client's result
 * and lets its exceptions through.
 */
package app.callable

import app.exchange.TokenExchangeClient
import app.request.ExchangeRequest
import java.util.concurrent.Callable

/** The exchange of [request] with the client's endpoint, as a task runs it. */
class RequestCallable(private val kind: Int, private val client: TokenExchangeClient, private val request: ExchangeRequest) : Callable<Any?> {
    override fun call(): Any? = client.exchange(request)
}
