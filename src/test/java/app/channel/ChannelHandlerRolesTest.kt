/*
 * Checks the separate jobs that ChannelHandler does, depending on which constructor builds it and
 * which int it gets. The jobs are camera stream sizing, surface output hand-off, emoji spans, an
 * auth service call, Reed-Solomon check symbols, event message bytes and level-filtered logging.
 * The stream tests share the camera, combination and use case fixtures declared at the top, while
 * every other test builds its own handler. Where zxing or Media3 does the same job, the test
 * compares against the library's output instead of hard-coding results. Robolectric supplies the
 * Android classes and ShadowLog, whose entries several tests read back by tag.
 */
package app.channel

import android.graphics.Rect
import android.os.Binder
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.util.Size
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.emsg.EventMessageEncoder
import app.camera.PreviewUseCase
import app.camera.UseCase
import app.camera2.CameraUseCaseConfigFactory
import app.camera2.SizeDefinition
import app.camera2.SupportedSurfaceCombination
import app.camera2.SurfaceCombinationManager
import app.cameraconfig.CameraConfig
import app.cameraconfig.CameraInfoInternal
import app.cameraconfig.CaptureType
import app.cameraconfig.StreamSpec
import app.cameraconfig.UseCaseConfig
import app.common.ObjectPair
import app.emoji.EmojiMetadata
import app.emoji.EmojiSpan
import app.emoji.EmojiSpannable
import app.holder.ObjectRef
import app.logconfig.LoggingOptions
import app.paykit.CashAppLogger
import app.processing.OutConfig
import app.processing.SurfaceOutput
import app.processing.SurfaceProcessor
import app.reedsolomon.GaloisField
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.internal.auth.zzf
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CancellationException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ChannelHandlerRolesTest {
    /**
     * Camera "0" offers three sizes for one output format. 4000x3000 is the largest, and the first
     * test expects a newly added use case to get it.
     */
    private val info = CameraInfoInternal("0", Rect(0, 0, 4000, 3000), mapOf(34 to listOf(Size(1920, 1080), Size(640, 480), Size(4000, 3000))))
    private val streams = ChannelHandler(CameraUseCaseConfigFactory()).apply {
        // secondary holds the supported combinations per camera id. Only camera "0" is listed, and
        // the 30 given here is the maxFrameRate the first test expects back.
        secondary = SurfaceCombinationManager(mapOf("0" to SupportedSurfaceCombination(SizeDefinition(Size(1920, 1080), Size(1920, 1080), Size(4000, 3000)), 30)))
    }
    /**
     * An already attached use case: its 640x480 attachedStreamSpec is expected to come back
     * unchanged in the result.
     */
    private val attached = UseCase(UseCaseConfig(mapOf(UseCaseConfig.OPTION_CAPTURE_TYPE to CaptureType.IMAGE_CAPTURE, UseCaseConfig.OPTION_INPUT_FORMAT to 256)))
        .apply { attachedStreamSpec = StreamSpec(Size(640, 480)) }
    private val preview = PreviewUseCase(UseCaseConfig(mapOf(UseCaseConfig.OPTION_CAPTURE_TYPE to CaptureType.PREVIEW)))

    /**
     * Passes copies of both lists, an empty camera config, an unspecified frame rate range and
     * false for the last flag, so each test varies only the handler, the camera and the use cases.
     */
    private fun specs(handler: ChannelHandler, info: CameraInfoInternal, new: List<UseCase>, old: List<UseCase>) =
        handler.buildCameraConfig(0, info, ArrayList(new), ArrayList(old), CameraConfig(emptyMap()), StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED, false)

    @Test
    fun streamSpecsGiveNewUseCasesTheirLargestSizeAndKeepTheAttachedOnes() {
        val result = specs(streams, info, listOf(preview), listOf(attached))
        assertEquals(30, result.maxFrameRate)
        // The new preview use case is given the largest listed size, while the attached one keeps
        // its own spec.
        assertEquals(Size(4000, 3000), (result.streamSpecs[preview] as StreamSpec).resolution)
        assertEquals(Size(640, 480), (result.streamSpecs[attached] as StreamSpec).resolution)
        // With no new use cases to size, maxFrameRate comes back as Int.MAX_VALUE instead of 30.
        assertEquals(Int.MAX_VALUE, specs(streams, info, emptyList(), listOf(attached)).maxFrameRate)
    }

    @Test
    fun streamSpecsRefuseMissingSpecsCamerasAndCombinations() {
        // Same config as attached, but a fresh UseCase whose attachedStreamSpec was never set,
        // which buildCameraConfig refuses.
        val bare = UseCase(attached.currentConfig)
        assertEquals("Attached stream spec cannot be null for already attached use cases.", assertThrows(IllegalArgumentException::class.java) { specs(streams, info, listOf(preview), listOf(bare)) }.message)
        // Camera "1" has no entry in the secondary map, and the message names the missing id.
        val other = CameraInfoInternal("1", null, info.outputSizes)
        assertEquals("No such camera id in supported combination list: 1", assertThrows(IllegalArgumentException::class.java) { specs(streams, other, listOf(preview), emptyList()) }.message)
        // A handler whose secondary was never assigned fails with IllegalStateException rather
        // than IllegalArgumentException.
        assertThrows(IllegalStateException::class.java) { specs(ChannelHandler(CameraUseCaseConfigFactory()), info, listOf(preview), emptyList()) }
    }

    @Test
    fun surfaceOutputsGoToTheProcessorUnlessItIsReleased() {
        // The executor runs each task at once on the calling thread, so processor.outputs can be
        // read right after onSuccess returns.
        val processor = SurfaceProcessor { it.run() }
        val output = SurfaceOutput()
        // Variants 21 and 22 get the processor in different holders, ObjectPair here and ObjectRef
        // below, and both are expected to reach the same processor.
        ChannelHandler(21, OutConfig(1), ObjectPair(null, processor)).onSuccess(output)
        assertEquals(listOf(output), processor.outputs)
        // Once released is set, a later output is closed instead of being handed to the processor.
        processor.released.set(true)
        val late = SurfaceOutput()
        ChannelHandler(22, OutConfig(1), ObjectRef(processor)).onSuccess(late)
        assertTrue(late.closed)

        // The single() calls below demand exactly one entry per tag. Variant 21 logs the
        // cancellation at DEBUG, naming VideoCapture, and variant 22 logs the other failure,
        // naming the target of OutConfig(5).
        ChannelHandler(21, OutConfig(2), null).onFailure(CancellationException())
        ChannelHandler(22, OutConfig(5), null).onFailure(RuntimeException())
        assertEquals(Log.DEBUG to "Downstream VideoCapture failed to provide Surface.", ShadowLog.getLogsForTag("SurfaceProcessorNode").single().let { it.type to it.msg })
        assertEquals("Downstream node failed to provide Surface. Target: PREVIEW|IMAGE_CAPTURE", ShadowLog.getLogsForTag("DualSurfaceProcessorNode").single().msg)
    }

    @Test
    fun emojiSpansAreSetUnlessTheEmojiAsksForSystemRendering() {
        // Only the int argument matters for this job, so the other two are null.
        val callback = ChannelHandler(0, null, null)
        // A plain String with EmojiMetadata(4): applySpan still reports true, but no spannable is
        // kept afterwards.
        assertTrue(callback.applySpan("a:)", 1, 3, EmojiMetadata(4)))
        assertNull(callback.getSpannable())
        // A SpannableString with EmojiMetadata(0) is wrapped as an EmojiSpannable holding one
        // EmojiSpan over 1 to 3, the ":)" after "a".
        assertTrue(callback.applySpan(SpannableString("a:)"), 1, 3, EmojiMetadata(0)))
        val spannable = callback.getSpannable() as EmojiSpannable
        assertEquals(1, spannable.getSpanStart(spannable.getSpans(0, 3, EmojiSpan::class.java).single()))
    }

    @Test
    fun authServiceClearsTheTokenAndReportsFailures() {
        var answer: Bundle? = null
        // The proxy stands in for the service. Its zzd method writes the token argument into
        // whatever bundle answer holds and returns that bundle, or null while answer is null.
        // Every other method returns null.
        val service = Proxy.newProxyInstance(zzf::class.java.classLoader, arrayOf(zzf::class.java)) { _, method, args ->
            if (method.name == "zzd") answer?.apply { putString("token", args[0] as String) } else null
        }
        // queryLocalInterface hands back the proxy, so callService reaches it in-process without a
        // remote binder.
        val binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = service as zzf
        }
        val call = ChannelHandler(0, "token-1", Bundle())
        // A null reply bundle surfaces as an IOException.
        assertEquals("Service unavailable.", assertThrows(IOException::class.java) { call.callService(binder) }.message)
        answer = Bundle().apply { putString("Error", "BadToken") }
        // An Error entry in the reply becomes a GoogleAuthException whose message is the error
        // value.
        assertEquals("BadToken", assertThrows(GoogleAuthException::class.java) { call.callService(binder) }.message)
        answer = Bundle().apply { putBoolean("booleanResult", true) }
        // booleanResult true counts as success: callService returns null, and the bundle shows
        // that zzd received the token given to the constructor.
        assertNull(call.callService(binder))
        assertEquals("token-1", answer.getString("token"))
    }

    @Test
    fun reedSolomonWritesTheCheckSymbolsOfTheField() {
        // The qr and dataMatrix handlers are each checked against the zxing field paired with them
        // in the loop below.
        val qr = ChannelHandler(GaloisField(0x011D, 256, 0))
        // 16 data symbols followed by 10 zero slots that encodeReedSolomon overwrites in place
        // with check symbols.
        val hello = intArrayOf(32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17) + IntArray(10)
        qr.encodeReedSolomon(hello, 10)
        assertArrayEquals(intArrayOf(196, 35, 39, 119, 235, 215, 231, 226, 93, 23), hello.copyOfRange(16, 26))
        val dataMatrix = ChannelHandler(GaloisField(0x012D, 256, 1))
        // Each pair is the data and the number of check symbols. The cases cover leading zeros, a
        // single data symbol and more check symbols than data.
        for ((data, ec) in listOf(intArrayOf(0, 0, 7, 255) to 5, intArrayOf(0, 0) to 3, intArrayOf(142, 164, 186) to 12, intArrayOf(1) to 2)) {
            for ((handler, field) in listOf(qr to GenericGF.QR_CODE_FIELD_256, dataMatrix to GenericGF.DATA_MATRIX_FIELD_256)) {
                // Both arrays start as data followed by ec zeros, because both encoders write the
                // check symbols into that tail.
                val expected = data + IntArray(ec)
                ReedSolomonEncoder(field).encode(expected, ec)
                val actual = data + IntArray(ec)
                handler.encodeReedSolomon(actual, ec)
                assertArrayEquals(expected, actual)
            }
        }
        // An ec of 0 and an ec equal to the whole length, which leaves no data, are refused with
        // distinct messages.
        assertEquals("No error correction bytes", assertThrows(IllegalArgumentException::class.java) { qr.encodeReedSolomon(IntArray(4), 0) }.message)
        assertEquals("No data bytes provided", assertThrows(IllegalArgumentException::class.java) { qr.encodeReedSolomon(IntArray(4), 4) }.message)
    }

    @Test
    fun eventMessagesAreEncodedAsMedia3EncodesThem() {
        // Variant 29 turns an EventMessage into bytes.
        val encoder = ChannelHandler(29)
        // One message fills every field, and the other has an empty value, empty data and a
        // duration of -1. Both must match EventMessageEncoder byte for byte.
        for (message in listOf(EventMessage("urn:scte:scte35:2014:bin", "1", 3000, 42, byteArrayOf(1, 2, 3)), EventMessage("urn:id", "", -1, 0, ByteArray(0)))) {
            assertArrayEquals(EventMessageEncoder().encode(message), encoder.serializeToBytes(message))
        }
    }

    @Test
    fun payKitLogsOnlyWhatItsLevelLetsThrough() {
        // Each level gets its own tag, so the entries can be told apart after the loop.
        for (level in listOf(5, 6)) {
            val logger = ChannelHandler(LoggingOptions(level), CashAppLogger())
            logger.logError(null, "PayKit$level", "failed")
            // logWarning takes no tag, so its entries land under PayKitAnalytics and carry the
            // level in the text.
            logger.logWarning("slow$level")
            logger.logVerbose("PayKit$level", "detail")
        }
        // Errors pass at both levels, the warning only at level 5, and the verbose line at
        // neither.
        assertEquals(listOf("failed"), ShadowLog.getLogsForTag("PayKit5").map { it.msg })
        assertEquals(listOf("failed"), ShadowLog.getLogsForTag("PayKit6").map { it.msg })
        assertEquals(listOf("slow5"), ShadowLog.getLogsForTag("PayKitAnalytics").map { it.msg })
    }
}
