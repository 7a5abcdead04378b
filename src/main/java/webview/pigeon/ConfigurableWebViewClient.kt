/*
 * A web view client whose page events are forwarded to the Dart side as Flutter API calls through
 * the registrar. The registrar's codec encodes this client and the other arguments by identifier.
 * Two events go through MultiTask instead of send. URL-loading decisions are answered at once from
 * a flag the Dart side set beforehand, not from Dart's reply to the event.
 */
package webview.pigeon

import android.net.http.SslError
import android.os.Message
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tasks.MultiTask

/**
 * The WebViewClient the Dart side creates. It tells the Dart side of its page events, and answers
 * whether to override a URL's loading with the value the Dart side set.
 */
class ConfigurableWebViewClient(val registrar: ProxyApiRegistrar) : WebViewClient() {
    /**
     * Set through the setSynchronousReturnValueForShouldOverrideUrlLoading channel. While it is
     * false, the web view loads every URL itself.
     */
    var returnValueForShouldOverrideUrlLoading = false

    /** The proxy API the client belongs to, and its registrar, as the calls MultiTask sends read them. */
    val api get() = this
    val hub get() = registrar

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Dart is told of the request, but the return value does not wait for Dart's answer.
        MultiTask(this, view, request, 3).run()
        return returnValueForShouldOverrideUrlLoading
    }

    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) = MultiTask(this, view, request, 2).run()

    override fun onPageFinished(view: WebView, url: String) = send(0, "onPageFinished", view, url)

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) =
        send(1, "onReceivedHttpAuthRequest", view, handler, host, realm)

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) = send(2, "onFormResubmission", view, dontResend, resend)

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) = send(3, "onReceivedSslError", view, handler, error)

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) = send(4, "onScaleChanged", view, oldScale, newScale)

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) = send(5, "doUpdateVisitedHistory", view, url, isReload)

    /** A Flutter API call with this client first; ChannelHandler of the same kind takes the reply. */
    private fun send(kind: Int, method: String, vararg args: Any?) = registrar.send(kind, "WebViewClient.$method", listOf(this, *args))

    companion object {
        // Read after a reply to one of this client's calls is handled; nothing depends on it.
        @JvmField val initMarker = Any()
    }
}
