/*
 * Robolectric tests that start the main activity and drive its platform code through its channels,
 * the webview client, payment input views, the app check token path, and metrics. CallbackAdapter
 * is one adapter class that wraps different targets, chosen by kind. The executors run directly,
 * so tasks and their continuations finish on the calling thread before assertions read them.
 */
package app.adapter

import android.view.ContextThemeWrapper
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.appcheck.AppCheckController
import app.appcheck.AppCheckToken
import app.appcheck.AppCheckTokenResult
import app.appcheck.ReconnectScheduler
import app.appcheckplugin.TaskResultSink
import app.blikview.BlikFieldsHolder
import app.common.InputDelegate
import app.common.TextInputData
import app.eventstore.LogEventStore
import app.exchange.TokenExchangeClient
import app.giftcard.GiftCardInputData
import app.giftcardview.GiftCardFieldsHolder
import app.registry.SwitchDelegate
import app.sepainput.InputData
import app.upload.MetricsUploader
import com.adyen.checkout.sepa.internal.ui.view.IbanInput
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.android.installreferrer.api.InstallReferrerClientImpl
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.MoreExecutors
import com.sun.net.httpserver.HttpServer
import components.ComponentFactory
import components.DependencyLookup
import io.flutter.plugins.firebase.appcheck.FlutterFirebaseAppRegistrar
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ScheduledThreadPoolExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import plugins.Plugin
import plugins.PluginRegistry
import plugins.PluginSet
import webview.pigeon.ConfigurableWebViewClient
import webview.pigeon.ProxyApiRegistrar

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    /**
     * A fully set up activity, so its Flutter engine and registered plugins exist for every test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Drives the engine's channels the way the Dart side would: invoking methods, sending messages
     * and answering the platform's calls.
     */
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    /**
     * Runs callbacks on the calling thread, so results are ready as soon as a call returns.
     */
    private val direct = MoreExecutors.directExecutor()
    /**
     * The token the app check path hands back when it has no real token to give.
     */
    private val errorToken = "eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ=="

    @Test
    fun installReferrerIsTheSettingOrNull() {
        // Here the referrer comes from a system property, so setting it and then clearing it
        // covers both answers.
        System.setProperty(InstallReferrerClientImpl.REFERRER_PROPERTY, "utm_source=store")
        assertEquals("utm_source=store", dart.invokeMethod(MainActivity.INSTALL_REFERRER_CHANNEL, "getInstallReferrer"))
        System.clearProperty(InstallReferrerClientImpl.REFERRER_PROPERTY)
        assertNull(dart.invokeMethod(MainActivity.INSTALL_REFERRER_CHANNEL, "getInstallReferrer"))
        // An unknown method is answered as not implemented, not as null.
        assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod(MainActivity.INSTALL_REFERRER_CHANNEL, "getReferrer"))
    }

    @Test
    fun clientCertRequestAndRequestLoadingReachDart() {
        // The plugin's own registrar, so identifiers match the ones its channel handlers use.
        val registrar = (activity.flutterEngine!!.plugins.get(WebViewFlutterPlugin::class.java) as WebViewFlutterPlugin).registrar!!
        // Dart creates the client under identifier 7, which it picks below the platform's range.
        dart.send(ProxyApiRegistrar.CHANNEL_PREFIX + "WebViewClient.pigeon_defaultConstructor", listOf(7L))
        val client = registrar.getInstance(7L) as ConfigurableWebViewClient
        val received = LinkedHashMap<String, Any?>()
        for (method in listOf("onReceivedClientCertRequest", "requestLoading")) {
            // Answers both calls as Dart would, recording the arguments and replying with success.
            dart.onMessage(ProxyApiRegistrar.CHANNEL_PREFIX + "WebViewClient.$method") { received[method] = it; listOf(null) }
        }
        val webView = WebView(activity)
        // A proxy whose methods all return null is enough, since only its identity is encoded.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        val certRequest = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = null
            override fun getPort() = 0
            override fun proceed(privateKey: java.security.PrivateKey?, chain: Array<out java.security.cert.X509Certificate>?) = Unit
            override fun ignore() = Unit
            override fun cancel() = Unit
        }
        // The certificate request goes out as onReceivedClientCertRequest. The override check then
        // goes out as requestLoading.
        client.onReceivedClientCertRequest(webView, certRequest)
        client.shouldOverrideUrlLoading(webView, request)
        // Each argument arrives as an instance entry, a map whose fields entry holds the
        // identifier.
        val ids = { method: String -> (received[method] as List<*>).map { ((it as Map<*, *>)["fields"] as Number).toLong() } }
        // The client's identifier 7 comes first, then the platform identifiers already given to
        // the web view and the request, which getIdentifier returns again.
        assertEquals(listOf(7L, registrar.getIdentifier(webView), registrar.getIdentifier(certRequest)), ids("onReceivedClientCertRequest"))
        assertEquals(listOf(7L, registrar.getIdentifier(webView), registrar.getIdentifier(request)), ids("requestLoading"))
    }

    @Test
    fun inputViewsPushTheirTextAndClearTheirError() {
        // Material text layouts need a Material theme to be created.
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // Each layout starts with an error, so the test can see typing clear it.
        fun layout() = TextInputLayout(context).apply { error = "Invalid" }
        val sepa = InputFieldsHolder(InputFieldsHolder.Binding(layout(), AdyenTextInputEditText(context), IbanInput(context)), InputDelegate(InputData()))
        val giftCard = GiftCardFieldsHolder(GiftCardFieldsHolder.Binding(layout(), AdyenTextInputEditText(context)), InputDelegate(GiftCardInputData()))
        val blik = BlikFieldsHolder(BlikFieldsHolder.Binding(layout(), AdyenTextInputEditText(context)), InputDelegate(TextInputData()))
        sepa.binding.holderNameInput.setText("Ann Lee")
        giftCard.binding.pinInput.setText("1234")
        blik.binding.blikCodeInput.setText("777123")
        // Typing into each view reaches its delegate's input data.
        assertEquals(listOf("Ann Lee", "1234", "777123"), listOf(sepa.sepaDelegate.inputData.textValue, giftCard.giftCardDelegate.inputData.pin, blik.blikDelegate.inputData.text))
        assertEquals(listOf(null, null, null), listOf(sepa.binding.holderNameLayout.error, giftCard.binding.inputLayout.error, blik.binding.blikCodeLayout.error))
    }

    /**
     * Runs CallbackAdapter kind 0 as a continuation of an already finished task and reads its
     * result. This works only because the executors are direct.
     */
    private fun token(controller: AppCheckController) = ((CallbackAdapter(controller, 0).then(Tasks.forResult(null)) as Task<*>).result as AppCheckTokenResult)

    @Test
    fun appCheckTokenIsCachedFetchedOrAnErrorToken() {
        // With no provider, the result is the error token plus a message, not an exception.
        val none = token(AppCheckController(null, direct, direct))
        assertEquals(listOf(errorToken, "No AppCheckProvider installed."), listOf(none.token, none.error!!.message))
        val fetches = ArrayList<TaskCompletionSource<Any?>>()
        // Each fetch is recorded and left pending, so the test decides when it finishes.
        val controller = AppCheckController({ TaskCompletionSource<Any?>().also { fetches += it }.task }, direct, direct)
        val first = CallbackAdapter(controller, 0).then(Tasks.forResult(null)) as Task<*>
        // A second request made while the first fetch is pending joins that fetch instead of
        // starting another.
        val second = CallbackAdapter(controller, 0).then(Tasks.forResult(null)) as Task<*>
        // Expiring an hour ahead, this token counts as fresh for later requests.
        fetches.single().setResult(AppCheckToken("fresh", System.currentTimeMillis() + 3_600_000))
        assertEquals(listOf("fresh", "fresh"), listOf(first, second).map { (it.result as AppCheckTokenResult).token })
        // Served from the cache, so fetches stays at one.
        assertEquals("fresh", token(controller).token)
        assertEquals(1, fetches.size)
        // A cached token with thirty seconds left is not served. A fetch is made, and its failure
        // is reported with the error token.
        controller.cachedToken = AppCheckToken("old", System.currentTimeMillis() + 30_000)
        controller.provider = app.appcheck.AppCheckProvider { Tasks.forException(IOException("offline")) }
        val failed = token(controller)
        assertEquals(listOf(errorToken, "offline"), listOf(failed.token, failed.error!!.message))
    }

    @Test
    fun debugSecretIsTradedForAToken() {
        // Port 0 lets the system pick a free loopback port.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val bodies = ArrayList<String>()
        server.createContext("/") { exchange ->
            bodies += exchange.requestBody.readBytes().decodeToString()
            // An answer in the exchange service's shape, with the ttl given in seconds and an s
            // suffix.
            val answer = """{"token":"exchanged","ttl":"3600s"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            TokenExchangeClient("http://127.0.0.1:${server.address.port}/", "debug-secret", direct).fetchToken()
            // The debug secret is sent as the debug_token field of a JSON body.
            assertEquals(listOf("""{"debug_token":"debug-secret"}"""), bodies)
        } finally {
            // Stops at once so the port is freed even if the assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun refreshAfterFailureBacksOffUpTo960Seconds() {
        // Cancelled refreshes leave the queue, so its size counts only pending ones.
        val executor = ScheduledThreadPoolExecutor(1).apply { removeOnCancelPolicy = true }
        val scheduler = ReconnectScheduler(AppCheckController({ Tasks.forException(IOException()) }, direct, direct), executor)
        // Each failure doubles the delay from 30 seconds up to a cap of 960: 30, 60, 120, 240,
        // 480, 960, and then 960 again.
        val delays = (1..7).map { CallbackAdapter(scheduler, 0).onFailure(IOException()); scheduler.delaySeconds }
        assertEquals(listOf(30L, 60L, 120L, 240L, 480L, 960L, 960L), delays)
        // Running the reconnect task leaves exactly one refresh scheduled.
        app.appcheck.ReconnectTask(scheduler, 0).run()
        assertEquals(1, executor.queue.size)
        // Stops the executor's thread so it does not outlive the test.
        executor.shutdownNow()
    }

    @Test
    fun taskEndsThePigeonReply() {
        val replies = ArrayList<Any?>()
        // Collects each reply the sink is given.
        val sink = TaskResultSink { replies += it }
        CallbackAdapter(sink, 0).onComplete(Tasks.forResult("token"))
        CallbackAdapter(sink, 0).onComplete(Tasks.forException(IllegalStateException("no app")))
        // A success replies with a one-item list holding the value.
        assertEquals(listOf("token"), replies[0])
        // A failure's first two items are the exception's simple class name and its toString.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: no app"), (replies[1] as List<*>).take(2))
    }

    @Test
    fun registrarComponentJoinsTheUserAgent() {
        // Kind 0 yields the registrar's single component factory.
        val factory = SwitchDelegate(0).processRegistrar(FlutterFirebaseAppRegistrar()).single() as ComponentFactory
        // Resolves every dependency by building it from the factory with this same lookup.
        val lookup = object : DependencyLookup {
            override fun <T> get(type: Class<T>): T = type.cast(factory.create(this))
        }
        // Clears the shared registry, so creating the plugin set installs a fresh one.
        PluginRegistry.instance = null
        val userAgent = SwitchDelegate(3).create(lookup) as PluginSet
        // A plugin added after creation still shows in the user agent, so the user agent is not
        // fixed when the set is created.
        PluginRegistry.instance!!.plugins += Plugin("fire-android", "35")
        // Entries are written as name/version and joined by a space, with the added plugin first.
        assertEquals("fire-android/35 flutter-fire-appcheck/0.3.1", userAgent.userAgent)
    }

    @Test
    fun droppedEventMetricsAreResetOnUpload() {
        // A clock the test moves by hand.
        var now = 1_000L
        val store = LogEventStore(activity) { now }
        // Records dropped events for a log source while the clock reads 1000.
        store.recordLogEventDropped(3, 2, "fcm")
        now = 5_000L
        // Uploading at 5000 clears the recorded drops.
        CallbackAdapter(MetricsUploader(store), 0).execute()
        // Kind 13 reads the current metrics. Their window now starts at the upload time, and no
        // source has drops.
        val after = CallbackAdapter(store, 13).execute() as ClientMetrics
        assertEquals(5_000L, after.window.startMs)
        assertEquals(0, after.logSourceMetricsList.size)
    }
}
