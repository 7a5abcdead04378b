/*
 * Tests that PlatformBridge takes on many roles, chosen by its constructor arguments. Among them
 * are a session event handler, an analytics logger, an ID3 section reader, a widget measurer, a
 * Java-to-Kotlin type resolver, Tink parameter builders, a scheduled future and a surface
 * callback. Each test builds one role and checks its visible effects, often through Robolectric's
 * captured log.
 */
package app.balance

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.concurrent.futures.ResolvableFuture
import androidx.constraintlayout.widget.LayoutMeasurer
import checkout.ComponentResult
import checkout.PaymentComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.sessions.core.SessionModel
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.mac.AesCmacParameters
import completion.Completer
import core.ResolverContext
import descriptors.TypeParameter
import errors.CheckoutException
import events.*
import extractor.*
import format.Format
import javamodel.JavaTypeElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import lazyjava.*
import media.*
import names.Name
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import support.TypeParameterErasure
import types.*
import typeusage.toAttributes
import util.ComponentError
import widgets.*
import java.security.*
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class PlatformBridgeRolesTest {
    // Counts the log lines under a tag that start with the text, from Robolectric's captured log.
    private fun logs(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { it.msg.startsWith(text) }

    @Test
    fun sessionEvents() {
        // The session starts empty; setting it later must reach the flow state.
        val session = MutableStateFlow<SessionModel?>(null)
        val state = FlowState()
        val handler = PlatformBridge(TakeoverSource(session), state)
        val calls = ArrayList<String>()
        val callback = object : PaymentComponentCallback {
            override fun onAdditionalDetails(actionComponentData: ActionComponentData) { calls += "details " + actionComponentData.paymentData }
            override fun onSubmit(state: Any?) { calls += "submit $state" }
            override fun onError(componentError: ComponentError) { calls += "error " + componentError.message() }
            override fun onStateChanged(state: Any?) { calls += "state $state" }
            override fun onFinished(result: ComponentResult) {}
            override fun onPermissionRequest(request: handlers.PermissionRequest) {}
        }
        // An unconfined scope collects at once, so the session change is seen before the next line
        // runs.
        handler.initialize(CoroutineScope(Dispatchers.Unconfined))
        session.value = SessionModel("S1", "data-1")
        // The new session's data is copied into the flow state.
        assertEquals("data-1", state.sessionData)
        handler.onEvent(ActionDetailsEvent(ActionComponentData("PD", null)), callback)
        handler.onEvent(SubmitEvent("card"), callback)
        handler.onEvent(ErrorEvent(ComponentError(CheckoutException("boom"))), callback)
        handler.onEvent(StateEvent("valid"), callback)
        // Each event kind reaches its own callback method, in the order sent.
        assertEquals(listOf("details PD", "submit card", "error boom", "state valid"), calls)
        assertEquals(true, state.takenOver)
        // Handling four events marks the flow as taken over, but the message is logged only once.
        assertEquals(1, logs("CO.PlatformBridge", "Flow was taken over."))

        // A callback of any other type is refused with a CheckoutException.
        val wrong = assertThrows(CheckoutException::class.java) { handler.onEvent(StateEvent(0), object : ComponentCallback {}) }
        assertEquals("Callback must be type of checkout.PaymentComponentCallback", wrong.message)
    }

    @Test
    fun analyticsLoggerWaitsForItsCallbackUpToTheTimeout() {
        val tracker = tracking.EventTracker()
        val logger = PlatformBridge(tracker)
        // With no receiver, logging waits for its callback until the timeout and logs that the
        // timeout was exceeded.
        logger.logEvent(Bundle())
        assertEquals(1, logs("FirebaseCrashlytics", "Timeout exceeded"))
        tracker.receivers.add(logger)
        // With the logger registered as a receiver, its callback arrives and no second timeout is
        // logged.
        logger.logEvent(Bundle())
        assertEquals(1, logs("FirebaseCrashlytics", "Timeout exceeded"))
    }

    @Test
    fun sectionReaderWritesOneSampleAtTheAdjustedTime() {
        val events = ArrayList<String>()
        val output = object : ExtractorOutput, TrackOutput {
            // Returns itself as the track and records the track's id and type.
            override fun track(id: Int, type: Int) = also { events += "track $id $type" }
            override fun format(format: Format) { events += "format ${format.sampleMimeType} ${format.subsampleOffsetUs}" }
            // Consumes the data by moving its position forward, as a real read would.
            override fun sampleData(data: SampleData, length: Int, sampleDataPart: Int) { data.position += length }
            override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: ByteArray?) { events += "sample $timeUs $flags $size" }
        }
        // The MIME type given is trimmed and lower-cased, as the format events show.
        val reader = PlatformBridge(" Application/ID3", 5)
        val adjuster = TimestampAdjuster(0)
        // Track id 10 comes from the generator. setUp sends the format with no subsample offset,
        // which shows as Long.MAX_VALUE.
        reader.setUp(adjuster, output, ts.TrackIdGenerator(10, 1))
        // The adjuster has no timestamp yet, so this data writes no sample.
        reader.consume(SampleData(byteArrayOf(1, 2, 3)))
        // Once the adjuster has a timestamp, samples are written at 1000 plus the 500 offset,
        // which is 1500. The format is sent again with subsampleOffsetUs 500.
        adjuster.lastSampleTimestampUs = 1000
        adjuster.timestampOffsetUs = 500
        reader.consume(SampleData(byteArrayOf(1, 2, 3)))
        // A further consume writes another sample at the same time, with its own size of 1.
        reader.consume(SampleData(byteArrayOf(4)))
        assertEquals(listOf("track 10 5", "format application/id3 ${Long.MAX_VALUE}", "format application/id3 500", "sample 1500 1 3", "sample 1500 1 1"), events)
    }

    @Test
    fun measuresWidgetsAndLaysOutAtASize() {
        // A negative minimum height is accepted; the base clamp still keeps heights at 0 or more.
        val container = WidgetContainer().apply { minWidth = 50; minHeight = -1 }
        val basic = PlatformBridge(container)
        // A match-constraint width with default 4 is sized by the ratio.
        val byRatio = Widget().apply { dimensionBehaviours[0] = DimensionBehaviour.MATCH_CONSTRAINT; dimensionRatio = 2f; matchConstraintDefaults[0] = 4; setWidth(80) }
        val free = Widget().apply { dimensionBehaviours[1] = DimensionBehaviour.MATCH_CONSTRAINT; setWidth(30); setHeight(20) }
        // Measuring with 1 reports false and leaves the ratio-sized width at 80.
        assertFalse(basic.measure(1, byRatio, LayoutMeasurer()))
        assertEquals(80, byRatio.getWidth())
        // The free widget's match-constraint height is measured as 0, and its fixed width of 30 is
        // kept.
        assertTrue(basic.measure(0, free, LayoutMeasurer()))
        assertEquals(30 to 0, free.getWidth() to free.getHeight())
        container.children += listOf(byRatio, free, Widget())
        // Only children with a match-constraint side are collected, and the dependency graph is
        // marked invalid.
        basic.collectVariableSizedChildren(container)
        assertEquals(listOf(byRatio, free), basic.primary)
        assertTrue(container.dependencyGraph.invalidated)
        // Lays out at 20 by 100 for pass 2. The width ends below minWidth, minWidth is back at 50
        // afterwards, and the free child's height follows the container's 100.
        basic.layoutAtSize(container, 2, 20, 100)
        assertEquals(listOf(20, 100, 50, 0, 2, 100), listOf(container.getWidth(), container.getHeight(), container.minWidth, container.minHeight, container.pass, free.getHeight()))
    }

    @Test
    fun javaTypesMapToKotlinTypes() {
        // A type parameter T that the resolver can find.
        val t = TypeParameter(Name.identifier("T"), Variance.INVARIANT, emptyList())
        val resolver = PlatformBridge(ResolverContext(ResolverComponents()), TypeParameterResolver(listOf(t)))
        val common = TypeUsage.COMMON.toAttributes()
        // Each Java parameter type of the single method in Signatures becomes a Kotlin type,
        // printed as lower..upper when it is flexible.
        val types = Signatures::class.java.methods.single().genericParameterTypes.map { resolver.transformJavaType(JavaTypeElement.of(it), common).toString() }
        // A Java String is a platform type, ranging from non-null to nullable.
        val string = "(kotlin.String..kotlin.String?)"
        val superString = "kotlin.collections.MutableList<in $string>"
        assertEquals(
            listOf(
                "kotlin.Int",
                "(kotlin.Array<$string>..kotlin.Array<out $string>?)",
                "(kotlin.IntArray..kotlin.IntArray?)",
                "($superString..$superString?)",
                "(kotlin.collections.MutableList<out (kotlin.CharSequence..kotlin.CharSequence?)>..kotlin.collections.List<(kotlin.CharSequence..kotlin.CharSequence?)>?)",
                "(kotlin.collections.MutableMap<$string, in (kotlin.Int..kotlin.Int?)>..kotlin.collections.MutableMap<$string, in (kotlin.Int..kotlin.Int?)>?)",
                "raw (java.util.ArrayList<kotlin.Any?>..java.util.ArrayList<*>?)",
                "(T..T?)",
                "(kotlin.collections.MutableList<*>..kotlin.collections.List<*>?)",
                "(java.lang.Class<*>..java.lang.Class<*>?)",
            ),
            types,
        )
        // Java void maps to kotlin.Unit.
        assertEquals("kotlin.Unit", resolver.transformJavaType(JavaTypeElement.of(Void.TYPE), common).toString())
        val unresolved = PlatformBridge(ResolverContext(ResolverComponents()), TypeParameterResolver(emptyList()))
        // Without T in scope, the parameter becomes an error type.
        assertEquals("[Error type: Unresolved java class T]", unresolved.transformJavaType(JavaTypeElement.of(Signatures::class.java.typeParameters[0]), common).toString())
        // An element of no known kind is refused.
        assertThrows(UnsupportedOperationException::class.java) { resolver.transformJavaType(object : JavaTypeElement {}, common) }
    }

    @Test
    fun tinkBuildersCheckTheirParameters() {
        val cmac = PlatformBridge(0)
        // 24 bytes is 192 bits, which is neither of the two AES key sizes CMAC accepts.
        val size = assertThrows(InvalidAlgorithmParameterException::class.java) { cmac.setKeySizeBytes(24) }
        assertEquals("Invalid key size 192; only 128-bit and 256-bit AES keys are supported", size.message)
        fun refusal(builder: PlatformBridge) = assertThrows(GeneralSecurityException::class.java) { builder.buildParameters() }.message
        // Building checks key size, then tag size, then variant, and reports the first one
        // missing.
        assertEquals("key size not set", refusal(cmac))
        cmac.setKeySizeBytes(32)
        assertEquals("tag size not set", refusal(cmac))
        // In this builder, secondary holds the tag size and tertiary the variant.
        cmac.secondary = 16
        assertEquals("variant not set", refusal(cmac))
        cmac.tertiary = AesCmacParameters.Variant.TINK
        assertEquals(32 to 16, cmac.buildParameters().let { it.keySizeBytes to it.tagSizeBytes })

        // In this builder, primary holds the parameters, secondary the key bytes and tertiary the
        // ID requirement.
        val gcm = PlatformBridge(0)
        fun keyRefusal() = assertThrows(GeneralSecurityException::class.java) { gcm.buildAesGcmKey() }.message
        assertEquals("Cannot build without parameters and/or key material", keyRefusal())
        gcm.primary = AesGcmParameters.builder().setKeySizeBytes(16).setIvSizeBytes(12).setTagSizeBytes(16).setVariant(AesGcmParameters.Variant.TINK).build()
        gcm.secondary = holders.KeyMaterial(bytes.ByteSequence.copyFrom(ByteArray(32)))
        // The 32 key bytes do not match the 16-byte key size in the parameters.
        assertEquals("Key size mismatch", keyRefusal())
        gcm.secondary = holders.KeyMaterial(bytes.ByteSequence.copyFrom(ByteArray(16)))
        // The TINK variant needs an ID requirement before a key can be built.
        assertEquals("Cannot create key without ID requirement with parameters with ID requirement", keyRefusal())
        gcm.tertiary = 0x01020304
        val key = gcm.buildAesGcmKey()
        // The TINK output prefix is byte 1 followed by the ID in big-endian order, so 0x01020304
        // gives 1, 1, 2, 3, 4.
        assertArrayEquals(byteArrayOf(1, 1, 2, 3, 4), key.outputPrefix.data)
        assertEquals(0x01020304 to 16, key.idRequirement to key.keyBytes.data.size)
    }

    @Test
    fun scheduledFutureCompletesOrIsRemoved() {
        val handler = Handler(Looper.getMainLooper())
        val callable = Callable { "done" }
        // The future's task wraps the callable; the scheduled future follows that task on the
        // handler.
        val task = common.HandlerFuture(callable)
        val scheduled = PlatformBridge(task, handler, callable)
        val completer = Completer()
        // Attaching a completer returns a description that names the callable.
        assertEquals("HandlerScheduledFuture-$callable", scheduled.attachCompleter(completer))
        handler.postDelayed(task, 1000)
        // Cancelling the completer's future removes the posted task from the handler.
        completer.future.cancel(false)
        assertFalse(handler.hasCallbacks(task))

        val next = Completer()
        scheduled.attachCompleter(next)
        // Running the task completes the newly attached future with the callable's result.
        task.run()
        assertEquals("done", next.future.get())
    }

    @Test
    fun surfaceCallbackPropagatesOrCancels() {
        val source = ResolvableFuture.create<Any?>()
        val cancelled = Completer()
        // A CancellationException completes the future with a cancelled-operation error that names
        // the request.
        PlatformBridge(source, cancelled, "SurfaceRequest", 3).onFailure(CancellationException())
        // The future's get wraps that error in an ExecutionException.
        val error = assertThrows(ExecutionException::class.java) { cancelled.future.get() }.cause!!
        assertEquals(failures.CancelledOperationException::class.java to "SurfaceRequest cancelled.", error.javaClass to error.message)

        val propagated = Completer()
        // On success, the source future's later result is passed on.
        PlatformBridge(source, propagated, "SurfaceRequest", 3).onSuccess(android.view.Surface(android.graphics.SurfaceTexture(0)))
        source.set("frame")
        assertEquals("frame", propagated.future.get())
    }

    @Test
    fun smallRoles() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val states = PlatformBridge()
        states.addState(intArrayOf(1), animator)
        // Makes the single added state the current one. When its animator ends, the current state
        // is cleared.
        states.secondary = (states.primary as List<*>).single()
        animator.start()
        animator.end()
        assertEquals(null, states.secondary)

        // A toString helper that prints the name, then its values in braces.
        val helper = PlatformBridge("Widget", 29)
        val value = TypeParameterErasure(erasure.ErasureProjector(2))
        (helper.secondary as strings.ValueHolder).next = strings.ValueHolder(1, 0).apply { this.value = value; next = strings.ValueHolder(1, 0) }
        // Values print comma-separated, and a null value prints as null.
        assertEquals("Widget{$value, null}", helper.toString())

        assertThrows(UnsupportedClassVersionError::class.java) { PlatformBridge.requireApiBelow29() }
    }
}
