/*
 * Covers TypedAdapter in the roles it takes. It chooses a camera feature group for a session, runs
 * one C40 encoding step, reads and writes checkout models as JSON for the int it is built with,
 * answers deferred component calls on the Flutter channel and records the app start time once. The
 * feature group tests use a fake camera that supports any group up to a given size. The C40 tests
 * run a single step on a fresh EncoderContext and read back what it wrote. The start time lives in
 * ElapsedClock's statics, so its test clears the started flag first.
 */
package app.payments.internal

import android.os.Looper
import android.os.SystemClock
import app.camera.PreviewUseCase
import app.camera.UseCase
import app.cameraconfig.CaptureType
import app.cameraconfig.UseCaseConfig
import camera.CameraInfo
import camera.features.ImageCaptureFeature
import camera.features.PreviewFeature
import camera.features.StabilizationMode
import camera.features.VideoCaptureFeature
import camera.features.VideoStabilizationFeature
import camera.session.SessionFeature
import capture.ImageCaptureUseCase
import clock.ElapsedClock
import com.adyen.checkout.components.core.internal.data.model.StatusRequest
import com.adyen.checkout.components.core.paymentmethod.GenericPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.PayByBankPaymentMethod
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.internal.data.model.CardParameters
import com.adyen.checkout.sessions.core.internal.data.model.SessionCancelOrderResponse
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import encoding.EncoderContext
import io.flutter.plugin.common.FlutterException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import usecases.SessionConfig
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TypedAdapterTest {
    private fun useCase(type: CaptureType) = UseCaseConfig(mapOf(UseCaseConfig.OPTION_CAPTURE_TYPE to type))

    private val preview = PreviewUseCase(useCase(CaptureType.PREVIEW))
    private val imageCapture = ImageCaptureUseCase(useCase(CaptureType.IMAGE_CAPTURE))
    private val video = UseCase(useCase(CaptureType.VIDEO_CAPTURE))
    private val stabilization = VideoStabilizationFeature(StabilizationMode.ON)

    /** A camera that runs at most [most] features together. */
    private fun camera(most: Int) =
        object : CameraInfo {
            override fun getLensFacing() = 1

            // Ignores the use cases: any group of at most the given number of features is
            // supported.
            override fun isFeatureGroupSupported(useCases: List<UseCase>, features: List<SessionFeature>) = features.size <= most
        }

    /**
     * Gives null when the adapter returns no group, which is what no required and no preferred
     * features produce.
     */
    private fun resolve(useCases: List<UseCase>, required: Set<SessionFeature>, preferred: List<SessionFeature> = emptyList(), most: Int = 3) =
        TypedAdapter.resolveFeatureGroup(SessionConfig(useCases, required, preferred), camera(most))?.features

    @Test
    fun featureGroupKeepsTheRequiredFeaturesAndThePreferredOnesTheCameraRunsAlongside() {
        assertNull(resolve(listOf(preview), emptySet()))
        val image = ImageCaptureFeature()
        val hdr = PreviewFeature()
        val fps = VideoCaptureFeature()
        // Without an image capture use case, preferred image features are left out; the camera runs two features.
        assertEquals(listOf(stabilization, hdr), resolve(listOf(preview), setOf(stabilization), listOf(image, hdr, fps), most = 2))
        // Preferred features are added in list order while the camera still runs the group: image
        // and fps fill the three slots, so hdr is left out.
        assertEquals(listOf(stabilization, image, fps), resolve(listOf(video, imageCapture), setOf(stabilization), listOf(image, fps, hdr)))
    }

    @Test
    fun featureGroupRefusesUnsupportedUseCasesMissingUseCasesAndGroupsTheCameraCantRun() {
        // Returns the message of the IllegalArgumentException that resolve must throw.
        fun refusal(useCases: List<UseCase>, required: SessionFeature, most: Int = 3) =
            assertThrows(IllegalArgumentException::class.java) { resolve(useCases, setOf(required), most = most) }.message
        val analysis = UseCase(useCase(CaptureType.IMAGE_ANALYSIS))
        // An image analysis use case refuses the whole group, naming the use case by its toString.
        assertEquals("$analysis is not supported", refusal(listOf(preview, analysis), stabilization))
        assertEquals("IMAGE_CAPTURE must be added for ImageCaptureFeature", refusal(listOf(preview, video), ImageCaptureFeature()))
        assertEquals("PREVIEW or VIDEO_CAPTURE must be added for PreviewFeature", refusal(listOf(imageCapture), PreviewFeature()))
        // With a limit of zero, even the required feature alone can't run.
        assertEquals("Feature group is not supported", refusal(listOf(preview), stabilization, most = 0))
    }

    /** One C40 step: the codewords written, the position reached and the mode to go on in. */
    private fun c40(message: String): Triple<List<Int>, Int, Int> {
        // A fresh context per message, so each call is one C40 step starting at position 0.
        val context = EncoderContext(message)
        TypedAdapter(0).encodeInput(context)
        return Triple(context.codewords.map { it.code }, context.pos, context.newEncodingMode)
    }

    @Test
    fun c40PacksTripletsIntoCodewordPairsAndLeavesForAsciiWhenTheLookAheadChoosesIt() {
        // C40 packs three values as 1600·c1 + 40·c2 + c3 + 1 into two bytes. AIM is 14, 22, 26,
        // giving 23307 = 91·256 + 11, hence 91, 11 three times, then the unlatch 254 at position
        // 9.
        assertEquals(Triple(listOf(91, 11, 91, 11, 91, 11, 254), 9, 0), c40("AIMAIMAIM"))
        // Shifted values: punctuation (Shift 2), lower case (Shift 3), and bytes above 127 (Shift 2, upper shift).
        assertEquals(Triple(listOf(87, 182), 2, 0), c40("A.B"))
        // Ä needs Shift 2, upper shift and D for its low seven bits: 1, 30, 17 gives 2818 = 11·256
        // + 2. That fills a whole triplet with one character, so only position 1 is reached.
        assertEquals(Triple(listOf(11, 2, 254), 1, 0), c40("\u00c4BC"))
        assertEquals(Triple(listOf(89, 233, 109, 36, 254), 6, 0), c40("ABCDEF1234567890abcdefghijklm"))
        // Stops before the trailing digits, closing the five triplets with an unlatch at position
        // 15.
        assertEquals(Triple(listOf(91, 11, 91, 11, 91, 11, 91, 11, 91, 11, 254), 15, 0), c40("AIMAIMAIMAIMAIM12"))
    }

    @Test
    fun c40EndOfDataPadsTwoLeftoverValuesAndBacksOffCharactersThatDontFit() {
        // Two values left and two codewords free: padded with Shift 1 and no unlatch.
        assertEquals(Triple(listOf(89, 233, 109, 36, 128, 95, 147, 129), 11, 0), c40("ABCDEFGHIJK"))
        assertEquals(Triple(listOf(91, 11, 91, 11, 91, 11, 90, 241), 11, 0), c40("AIMAIMAIMAI"))
        // One value left and one codeword free: the last character goes out in ASCII without an unlatch.
        assertEquals(Triple(listOf(89, 233), 3, 0), c40("ABCD"))
        // Otherwise the leftover characters are backed off to ASCII.
        assertEquals(Triple(listOf(254), 0, 0), c40("AB"))
        assertEquals(Triple(listOf(89, 233, 254), 3, 0), c40("ABCDE"))
        // Ä's three values don't fit, so it is backed off and A, B are closed with Shift 1: 23001
        // = 89·256 + 217, then the unlatch, leaving position 2 at Ä.
        assertEquals(Triple(listOf(89, 217, 254), 2, 0), c40("AB\u00c4"))
    }

    /**
     * Used both as the tag 0 case and as the wrong model in the write check below.
     */
    private val card = CardParameters(listOf("PAN_ONLY"), listOf("VISA"), true, false, null, true, BillingAddressParameters("MIN", true))

    private val cases =
        listOf(
            15 to ("""{"paymentData":"pd1"}""" to StatusRequest("pd1")),
            17 to ("""{"sessionData":"s1","status":"Received"}""" to SessionCancelOrderResponse("s1", "Received")),
            20 to ("""{"type":"twint","checkoutAttemptId":"a1","subtype":"sdk"}""" to GenericPaymentMethod("twint", "a1", "sdk")),
            21 to ("""{"type":"paybybank","checkoutAttemptId":"a1","issuer":"i1"}""" to PayByBankPaymentMethod("paybybank", "a1", "i1")),
            0 to (
                """{"allowedAuthMethods":["PAN_ONLY"],"allowedCardNetworks":["VISA"],"allowPrepaidCards":true,"allowCreditCards":false,""" +
                    """"billingAddressRequired":true,"billingAddressParameters":{"format":"MIN","phoneNumberRequired":true}}""" to card
            ),
        )

    @Test
    fun codecsReadEachTagsModelWithTheirDefaults() {
        // Each tag reads its JSON into a model equal to the expected one.
        cases.forEach { (tag, case) -> assertEquals(case.first, case.second, TypedAdapter(tag).fromJson(JSONObject(case.first))) }
        // Missing keys fall back to defaults: a null payment data, an empty session data string
        // with a null status, and false for the card booleans.
        assertEquals(StatusRequest(null), TypedAdapter(15).fromJson(JSONObject()))
        assertEquals(SessionCancelOrderResponse("", null), TypedAdapter(17).fromJson(JSONObject()))
        assertEquals(CardParameters(null, null, false, null, null, false, null), TypedAdapter(22).fromJson(JSONObject()))
    }

    @Test
    fun codecsWriteEachTagsModelLeavingNullsOut() {
        // Written JSON is compared as text, so each writer must emit the keys in exactly this
        // order.
        cases.forEach { (tag, case) -> assertEquals(case.first, TypedAdapter(tag).toJson(case.second).toString()) }
        // Null fields are left out rather than written as null.
        assertEquals("{}", TypedAdapter(21).toJson(PayByBankPaymentMethod(null, null, null)).toString())
        // The writer casts its input to its own model, so passing another tag's model throws.
        assertThrows(ClassCastException::class.java) { TypedAdapter(15).toJson(card) }
    }

    @Test
    fun deferredComponentCallsFromDartAreAnsweredWithoutAManager() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine!!.dartExecutor)
        // With no deferred component manager, each install or state call is answered with a
        // FlutterException naming the component, or the loading unit when no name is given.
        val install = assertThrows(FlutterException::class.java) {
            dart.invokeMethod("flutter/deferredcomponent", "installDeferredComponent", mapOf("loadingUnitId" to 2, "componentName" to "checkout"))
        }
        assertEquals("DeferredComponent" to "No deferred component manager: can't reach checkout", install.code to install.message)
        val state = assertThrows(FlutterException::class.java) {
            dart.invokeMethod("flutter/deferredcomponent", "getDeferredComponentInstallState", mapOf("loadingUnitId" to 3, "componentName" to null))
        }
        assertEquals("No deferred component manager: can't reach loading unit 3", state.message)
        // loadLibrary is not handled at all, so the call comes back as not implemented.
        assertSame(DartSide.NOT_IMPLEMENTED, dart.invokeMethod("flutter/deferredcomponent", "loadLibrary"))
    }

    @Test
    fun startTimeIsRecordedOnce() {
        // The started flag is static and may already be set, so it is cleared first.
        ElapsedClock.started = false
        TypedAdapter(0).recordStartTime()
        val start = ElapsedClock.startTime
        assertEquals(SystemClock.elapsedRealtime(), start)
        // Robolectric's clock moves only when the looper is idled, so the first reading matches
        // exactly and this advances it by 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        TypedAdapter(0).recordStartTime()
        // A second call keeps the first recorded time.
        assertEquals(start, ElapsedClock.startTime)
        assertTrue(ElapsedClock.started)
    }
}
