/*
 * Exercises many independent utility functions under Robolectric, each test calling a function
 * directly and asserting on its result or on the Android objects it changes. The Annotated class
 * and the Recorder visitor give the annotation walker a fixed input and an event log that does not
 * depend on visiting order. Tests that change global state restore it in finally blocks so later
 * tests see the defaults: SDK_INT through withSdk, logLevel, the graph.url property and
 * JsonListCodec.current.
 */
package app.utils

import addressform.AddressFormUiState
import addressui.*
import analytics.*
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.*
import annotationvisitors.AnnotationVisitor
import capturedtypes.CapturedProjectionType
import com.adyen.checkout.components.core.*
import com.adyen.checkout.core.Environment
import com.adyen.checkout.ui.core.internal.data.model.AddressItem
import com.sun.net.httpserver.HttpServer
import constants.TypeInfo
import descriptors.TypeParameter
import eventrules.EventMapping
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import metadataproto.*
import names.*
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import parcels.ParcelReader
import sdkaccess.JsonListCodec
import session.*
import splitstate.*
import typemodel.VarianceKind
import types.*
import typetables.TypeTable

annotation class Inner(val n: Int)

/**
 * Covers every kind of value the walker handles: primitive, class literal, enum, nested
 * annotation, and arrays of enums, classes and strings.
 */
annotation class Sample(val i: Int, val c: KClass<*>, val e: Thread.State, val a: Inner, val states: Array<Thread.State>, val classes: Array<KClass<*>>, val strings: Array<String>)

@Sample(1, String::class, Thread.State.NEW, Inner(2), [Thread.State.BLOCKED], [IntArray::class], ["y"])
class Annotated

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * Overwrites Build.VERSION.SDK_INT through reflection so that branches for other API levels
     * can run. The finally block puts the previous value back even if block throws.
     */
    private fun <T> withSdk(sdk: Int, block: () -> T): T {
        val saved = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        return try { block() } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", saved) }
    }

    @Test
    fun localeCheck() {
        assertTrue(isValidLocale(Locale.US))
        // A locale built from a tag containing a non-letter character is expected to be rejected.
        assertFalse(isValidLocale(Locale("x!")))
    }

    @Test
    fun rainbowMatrixCodec() {
        val random = SecureRandom(byteArrayOf(1, 2, 3))
        val matrix = random.nextShorts(3, 4)
        val bytes = matrix.toByteArray()
        val read = Array(3) { ShortArray(4) }
        // Reading starts at offset 1, skipping the leading 9, and returns 12, which equals 3×4.
        assertEquals(12, readShorts2d(read, byteArrayOf(9) + bytes, 1))
        assertArrayEquals(matrix, read)
        assertArrayEquals(matrix, matrix.copyShorts())

        // With the flag set, cube[1][2][1] is expected to be zero, and reading returns 12 rather
        // than 18, the full 2×3×3 count.
        val cube = random.nextShorts(2, 3, 3, true)
        assertEquals(0, cube[1][2][1].toInt())
        val readCube = Array(2) { Array(3) { ShortArray(3) } }
        assertEquals(12, readShorts3d(readCube, cube.toByteArray(true), 0, true))
        assertArrayEquals(cube, readCube)
        // Twelve bytes of -1 fill all twelve cells of the 3×4 matrix, and the last cell reads 255,
        // so each byte is read as one unsigned value.
        readShorts2d(read, ByteArray(12) { -1 }, 0)
        assertEquals(255, read[2][3].toInt())
    }

    @Test
    fun metadataTypeLookups() {
        val inline = ProtoType()
        val tabled = ProtoType()
        val table = TypeTable(listOf(ProtoType(), tabled))
        // Each lookup returns either the type set inline on the message or the table entry at the
        // given id; index 1 here is tabled. With neither present, getOuterType returns null, while
        // the return-type and parameter-type getters throw with the messages checked below.
        assertSame(inline, ProtoType(0x100, inline).getOuterType(table))
        assertSame(tabled, ProtoType(0x200, outerTypeId = 1).getOuterType(table))
        assertNull(ProtoType().getOuterType(table))
        assertSame(inline, ProtoFunction(0x20, receiverType = inline).getExtensionReceiverType(table))
        assertSame(tabled, ProtoFunction(0x40, receiverTypeId = 1).getExtensionReceiverType(table))
        assertSame(inline, ProtoFunction(8, returnType = inline).getFunctionReturnType(table))
        assertSame(tabled, ProtoProperty(16, returnTypeId = 1).getPropertyReturnType(table))
        assertSame(tabled, ProtoValueParameter(8, typeId = 1).getValueParameterType(table))
        assertEquals("No returnType in ProtoBuf.Function", assertThrows(IllegalStateException::class.java) { ProtoFunction(0x20).getFunctionReturnType(table) }.message)
        assertEquals("No returnType in ProtoBuf.Property", assertThrows(IllegalStateException::class.java) { ProtoProperty(4).getPropertyReturnType(table) }.message)
        assertEquals("No type in ProtoBuf.ValueParameter", assertThrows(IllegalStateException::class.java) { ProtoValueParameter(16).getValueParameterType(table) }.message)
    }

    @Test
    fun addressForEachFormMode() {
        // Parts are positional: postal code, street, an empty part, house, apartment, another
        // empty part, then the country. Unset parts of the resulting Address come out as the
        // string "null", not as a Kotlin null.
        fun form(house: String, apartment: String) = AddressForm(FieldState("1011"), FieldState("Main"), FieldState(""), FieldState(house), FieldState(apartment), FieldState(""), FieldState("NL"))
        // NONE gives no address at all. SEARCH keeps only the postal code and sets the country to
        // ZZ. RESULT joins house and apartment with a space. EDIT with an empty house keeps only
        // the apartment, and with both empty gives "null".
        assertNull(toAddress(form("12", "4B"), AddressFormUiState.NONE))
        assertEquals(Address("null", "ZZ", "null", "1011", "null", "null"), toAddress(form("12", "4B"), AddressFormUiState.SEARCH))
        assertEquals(Address("null", "NL", "12 4B", "1011", "null", "Main"), toAddress(form("12", "4B"), AddressFormUiState.RESULT))
        assertEquals(Address("null", "NL", "4B", "1011", "null", "Main"), toAddress(form("", "4B"), AddressFormUiState.EDIT))
        assertEquals("null", toAddress(form("", ""), AddressFormUiState.EDIT)!!.houseNumberOrName)
    }

    @Test
    fun countryAndStateOptions() {
        val countries = listOf(AddressItem("NL", "Netherlands"), AddressItem("DE", "Germany"), AddressItem(null, null))
        val nl = SelectableItem("Netherlands", "NL", false)
        val de = SelectableItem("Germany", "DE", false)
        val unnamed = SelectableItem("", "", false)
        // With a code list, only the listed countries remain, and the one matching the locale's
        // country, NL, is selected. An empty list keeps every item, selects the default code, and
        // maps the null item to empty strings. NoFilter keeps all items unselected, and a null
        // filter yields an empty list.
        assertEquals(listOf(nl.copy(isSelected = true), de), getCountryOptions(Locale("nl", "NL"), CountryFilter(listOf("NL", "DE"), null), countries))
        assertEquals(listOf(nl, de.copy(isSelected = true), unnamed), getCountryOptions(Locale.US, CountryFilter(emptyList(), "DE"), countries))
        assertEquals(listOf(nl, de, unnamed), getCountryOptions(Locale.US, NoFilter, countries))
        assertEquals(emptyList<SelectableItem>(), getCountryOptions(Locale.US, null, countries))
        assertEquals(listOf(nl), getStateOptions(listOf(AddressItem("NL", "Netherlands"))))
        // An empty code clears the earlier selection.
        assertEquals(listOf(nl, de), markSelected("", listOf(nl.copy(isSelected = true), de)))
    }

    /**
     * Records each callback as one flat string. Nested annotations and arrays reuse the same list
     * with a dotted prefix, so a single sorted list checks the whole walk.
     */
    private class Recorder(val events: MutableList<String>, val prefix: String = "") : AnnotationVisitor {
        override fun visit(name: Name, value: Any) { events += "$prefix$name=$value" }
        override fun visitClassLiteral(name: Name, value: TypeInfo) { events += "$prefix$name=$value" }
        override fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) { events += "$prefix$name=${enumClassId.asSingleFqName()}.$enumEntryName" }
        override fun visitAnnotation(classId: ClassId, name: Name) = Recorder(events, "$prefix$name.").also { events += "$prefix$name@${classId.relativeClassName}" }
        override fun visitEnd() { events += "${prefix}end" }
        override fun visitArray(name: Name) = object : AnnotationVisitor.ArrayVisitor {
            override fun visit(value: Any?) { events += "$prefix$name[]=$value" }
            override fun visitClassLiteral(value: TypeInfo) { events += "$prefix$name[]=$value" }
            // Array elements record only the relative enum class name, while top-level enums
            // record the fully qualified one; the expected strings differ in form for this reason.
            override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) { events += "$prefix$name[]=${enumClassId.relativeClassName}.$enumEntryName" }
            override fun visitAnnotation(classId: ClassId) = Recorder(events, "$prefix$name[].")
            override fun visitEnd() { events += "$prefix$name[]end" }
        }
    }

    @Test
    fun annotationValuesAreVisited() {
        val events = ArrayList<String>()
        // Sorting removes visit order from the comparison, so only the set of events is checked.
        visitAnnotationValues(Recorder(events), Annotated::class.java.getAnnotation(Sample::class.java)!!, Sample::class.java)
        fun info(name: String, dimensions: Int) = TypeInfo(ClassId.topLevel(FqName(name)), dimensions)
        assertEquals(
            listOf(
                "a.end", "a.n=2", "a@Inner", "c=${info("kotlin.String", 0)}", "classes[]=${info("kotlin.IntArray", 0)}", "classes[]end", "e=java.lang.Thread.State.NEW",
                "end", "i=1", "states[]=Thread.State.BLOCKED", "states[]end", "strings[]=y", "strings[]end",
            ),
            events.sorted(),
        )
        // An array class maps to its element's class id with dimension 1, and the void primitive
        // maps to kotlin.Unit.
        assertEquals(info("kotlin.IntArray", 1), Array<IntArray>::class.java.toTypeInfo())
        assertEquals(info("kotlin.Unit", 0), Void.TYPE.toTypeInfo())
    }

    @Test
    fun analyticsManagerBuild() {
        val params = ConfigParams(Locale.US, Environment.TEST, "test_key", AnalyticsParams(AnalyticsLevel.ALL), true, null)
        // The registry keeps the client key, takes its client base URL from the environment's
        // analytics URL, and carries the drop-in flag, analytics level and session id into the
        // checkout inputs.
        val registry = buildConfiguration(params, RuntimeEnvironment.getApplication(), ParcelReader(true, null), "session-1").registry
        assertEquals(Environment.TEST.analyticsUrl.toString(), registry.globalConfiguration.clientFactory.config.baseUrl)
        assertEquals("test_key", registry.globalConfiguration.clientKey)
        val inputs = registry.checkoutInputs
        assertEquals(listOf(true, AnalyticsLevel.ALL, "session-1"), listOf(inputs.isCreatedByDropIn, inputs.analyticsLevel, inputs.sessionId))
    }

    @Test
    fun listHelpers() {
        val array = arrayOf<Any?>(1, 2, 3, 4)
        // The range is half-open: indices 1 and 2 become null, while index 3 keeps its value of 4.
        array.clearRange(1, 3)
        assertArrayEquals(arrayOf<Any?>(1, null, null, 4), array)
        // Compares 2 elements starting at index 1 against the list.
        assertTrue(arrayOf(1, 2, 3).regionEquals(1, 2, listOf(2, 3)))
        assertFalse(arrayOf(1, 2, 3).regionEquals(1, 2, listOf(2, 4)))
        val list = ArrayList<Any?>()
        // Prints 2 elements starting at index 1. An element that is the collection passed as the
        // last argument is written as "(this Collection)" instead of being expanded.
        assertEquals("[a, (this Collection)]", arrayOf<Any?>("x", "a", list).collectionToString(1, 2, list))
    }

    @Test
    fun decorFitsOnEachApiLevel() {
        val window = Robolectric.buildActivity(android.app.Activity::class.java).setup().get().window
        val stable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        fun fits() = ReflectionHelpers.getField<Boolean>(window, "mDecorFitsSystemWindows")
        fun flags() = window.decorView.systemUiVisibility
        // Under the default SDK, passing false sets only LAYOUT_STABLE and turns decor fitting
        // off, and passing true clears the flags and turns it back on. On API 30, false leaves the
        // flags at 0 and turns fitting off. On API 29, false adds the hide-navigation and
        // fullscreen layout flags, and true clears them again.
        setLightStatusBar(window, false)
        assertEquals(stable, flags())
        assertFalse(fits())
        setLightStatusBar(window, true)
        assertEquals(0, flags())
        assertTrue(fits())
        withSdk(30) { setLightStatusBar(window, false) }
        assertEquals(0, flags())
        assertFalse(fits())
        withSdk(29) { setLightStatusBar(window, false) }
        assertEquals(stable or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags())
        withSdk(29) { setLightStatusBar(window, true) }
        assertEquals(0, flags())
    }

    @Test
    fun loggingGates() {
        try {
            logLevel = Log.ERROR
            logDebug("Gate", "hidden")
            // Below logLevel, Log.isLoggable decides: it passes warnings.
            logWarning("Gate", "warning")
            // Enabling DEBUG for the tag lets the next debug message through, so the log holds the
            // warning and the debug message but not "hidden".
            ShadowLog.setLoggable("Gate", Log.DEBUG)
            logDebug("Gate", "debug")
            assertTrue(isLoggable("Gate"))
            assertEquals(listOf("warning", "debug"), ShadowLog.getLogsForTag("Gate").map { it.msg })
            // On API 25, the tag is cut to its first 23 characters, the Log tag limit before API
            // 26.
            assertEquals("A23CharacterTagFromApi2", withSdk(25) { "A23CharacterTagFromApi25AndBelow".truncated })
        } finally {
            // Restores the default so that later tests log at DEBUG.
            logLevel = Log.DEBUG
        }
    }

    @Test
    fun typeArgumentsAreCaptured() {
        val string = SimpleType(annots.EmptyAnnotations.INSTANCE, TypeConstructor("kotlin.String", emptyList()), emptyList(), false)
        val outParameter = TypeParameter(Name.identifier("T"), Variance.OUT_VARIANCE, listOf(string))
        val inParameter = TypeParameter(Name.identifier("U"), Variance.IN_VARIANCE, listOf(string))
        val outString = ProjectionImpl(string, Variance.OUT_VARIANCE)
        val invariant = ProjectionImpl(string)
        // withProjection returns the same projection when given no parameter or when the
        // projection is invariant. An out projection on an out parameter unwraps to the bare type.
        // A star projection yields a lazy type that prints as kotlin.String. An out projection on
        // an in parameter becomes a captured type that keeps the original projection.
        assertSame(outString, outString.withProjection(null))
        assertSame(invariant, invariant.withProjection(outParameter))
        assertSame(string, outString.withProjection(outParameter).type())
        val star = StarProjection(outParameter).withProjection(outParameter).type()
        assertTrue(star is LazyType && star.toString() == "kotlin.String")
        val captured = outString.withProjection(inParameter).type() as CapturedProjectionType
        assertSame(outString, captured.typeProjection)

        // After substitution, the second argument is captured, because its out projection meets
        // the in parameter.
        val substituted = SubstitutedType(arrayOf(outParameter, inParameter), arrayOf(invariant, outString), false).substituteTypes() as SubstitutedType
        assertTrue(substituted.arguments[1].type() is CapturedProjectionType)
        assertTrue(object : TypeSubstitutor() {}.substituteTypes() is TypeWrapper)
        // Variance entries, in declaration order, map to INV, IN and OUT.
        assertEquals(listOf(VarianceKind.INV, VarianceKind.IN, VarianceKind.OUT), Variance.entries.map { it.toVariance() })
    }

    @Test
    fun dynamiteClassLoader() {
        // Clearing both globals makes the next call create the loader thread. That first call is
        // expected to return null.
        dynamiteClassLoader = null
        loaderThread = null
        assertNull(getDynamiteClassLoader())
        val thread = loaderThread!!
        assertEquals("GmsDynamite", thread.name)
        assertEquals("dynamiteLoader", thread.threadGroup!!.name)
        val loader = object : ClassLoader() {}
        thread.contextClassLoader = loader
        assertSame(loader, getDynamiteClassLoader())
        // Once a loader has been returned, the earlier result is kept, so clearing the thread's
        // context loader afterwards leaves the answer unchanged.
        thread.contextClassLoader = null
        assertSame(loader, getDynamiteClassLoader())
    }

    @Test
    fun deferredCompletesItsFuture() {
        val value = CompletableDeferred<Any?>()
        // The future is taken before the deferred completes and still receives "done", so it
        // follows the deferred rather than copying its state at creation.
        val future = value.toObservableState()
        value.complete("done")
        assertEquals("done", future.get())
    }

    @Test
    fun splitPaymentOfEachCase() {
        val eur100 = Amount("EUR", 100)
        // A null balance gives NoPayment, and a zero balance gives NoSplit. A currency that
        // differs from the amount's, whether on the balance or the limit, gives CurrencyMismatch.
        assertSame(NoPayment, calculateSplitPayment(null, null, Amount("EUR", 0)))
        assertSame(NoSplit, calculateSplitPayment(Amount("EUR", 0), null, eur100))
        assertSame(CurrencyMismatch, calculateSplitPayment(Amount("USD", 100), null, eur100))
        assertSame(CurrencyMismatch, calculateSplitPayment(eur100, Amount("USD", 50), eur100))
        // With a balance of 100 and an amount of 80, the result is FullSplit(80, 20). A limit of
        // 60 gives PartialSplit(60, 40) instead. In both cases the second amount is 100 minus the
        // first.
        assertEquals(FullSplit(Amount("EUR", 80), Amount("EUR", 20)), calculateSplitPayment(eur100, null, Amount("EUR", 80)))
        // An empty limit doesn't cap the balance.
        assertEquals(FullSplit(Amount("EUR", 80), Amount("EUR", 20)), calculateSplitPayment(eur100, Amount("EUR", 0), Amount("EUR", 80)))
        assertEquals(PartialSplit(Amount("EUR", 60), Amount("EUR", 40)), calculateSplitPayment(eur100, Amount("EUR", 60), Amount("EUR", 80)))
    }

    @Test
    fun eventMappings() {
        // Method and event type are matched to enum names in upper case. pathType defaults to
        // "absolute" and parameters to empty. path is required, so removing it makes parsing throw
        // JSONException.
        val json = JSONObject("""{"event_name":"buy","method":"manual","event_type":"click","app_version":"1.0","path":[{"class_name":"Button","index":2}]}""")
        val mapping = parseEventMapping(json)
        assertEquals(listOf("buy", "MANUAL", "CLICK", "absolute", 0), listOf(mapping.eventName, mapping.method.name, mapping.eventType.name, mapping.pathType, mapping.parameters.size))
        assertEquals(listOf("Button" to 2), mapping.path.map { it.className to it.index })
        json.remove("path")
        assertThrows(JSONException::class.java) { parseEventMapping(json) }

        // The mapping list is global, so it is cleared first to make the expected list exact.
        EventMapping.all().clear()
        // Only the object entry with a non-empty k becomes a rule: k is split on commas and v
        // becomes the value rule. The "empty" entry and the plain string "text" are skipped.
        loadEventMappings(JSONObject("""{"purchase":{"k":"total,sum","v":"^[0-9]+$"},"empty":{"k":""},"text":"x"}"""))
        assertEquals(listOf(Triple(listOf("total", "sum"), "purchase", "^[0-9]+$")), EventMapping.all().map { Triple(it.keyRules, it.name, it.valRule) })
    }

    @Test
    fun profileFlush() {
        // Port 0 picks a free port. The /me handler echoes the request query as JSON, so the token
        // that was sent can be read back.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/me") {
            val body = JSONObject().put("query", it.requestURI.query).toString().toByteArray()
            it.sendResponseHeaders(200, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        server.start()
        try {
            System.setProperty("graph.url", "http://localhost:${server.address.port}/")
            JsonListCodec.current = null
            // With no session set, flushing leaves no profile.
            flushPendingEvents()
            assertNull(ProfileStore.currentProfile)
            JsonListCodec.current = SessionInfo("token-1", Long.MAX_VALUE)
            flushPendingEvents()
            // The fetch completes asynchronously, so the test polls every 10 ms, 1000 times, for
            // about ten seconds at most.
            for (i in 0 until 1000) if (ProfileStore.currentProfile == null) Thread.sleep(10)
            assertTrue(ProfileStore.currentProfile!!.getString("query").startsWith("access_token=token-1&"))
            // With 0 instead of Long.MAX_VALUE as the second value, the flush leaves
            // currentProfile null, dropping the profile fetched before.
            JsonListCodec.current = SessionInfo("token-1", 0)
            flushPendingEvents()
            assertNull(ProfileStore.currentProfile)
        } finally {
            server.stop(0)
            System.clearProperty("graph.url")
            JsonListCodec.current = null
        }
    }

    @Test
    fun findViewUnderTheRoot() {
        val context = RuntimeEnvironment.getApplication()
        val target = TextView(context).apply { id = 5 }
        val root = FrameLayout(context).apply { id = 5 }
        root.addView(View(context))
        root.addView(LinearLayout(context).apply { addView(target) })
        // The root and the target share id 5, yet the nested TextView is found, so the root itself
        // is not matched. A view without children returns null even when its own id matches.
        assertSame(target, findViewByIdRecursive(root, 5))
        assertNull(findViewByIdRecursive(root, 6))
        assertNull(findViewByIdRecursive(target, 5))
    }
}
