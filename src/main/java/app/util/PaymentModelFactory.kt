/*
 * Converts payment, session and analytics models to and from JSONObject, packs encoder input into
 * codewords, and serves as a Twint parameter builder, Mac provider, Flutter method handler and
 * value source. The constructor's kind integer decides which branch fromJson, toJson and
 * createValue take. Kinds 21, 17, 20, 15 and 14 select specific models, and any other kind falls
 * back to the Google Pay model. readBase64Tokens sends input characters in groups of four through
 * decodeGroup and keeps position, symbol capacity and encoding state on the shared EncoderContext.
 * The companion holds one preset instance for each kind from 2 through 12.
 */
package app.util

import android.graphics.Path
import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk
import app.error.ModelSerializationException
import checkout.CardTypeEnum
import com.adyen.checkout.components.core.CheckoutConfiguration
import codec.ModelCodec
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.data.model.AnalyticsSetupRequest
import com.adyen.checkout.components.core.internal.data.model.StatusResponse
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GooglePayPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.PayByBankUSPaymentMethod
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.googlepay.internal.data.model.CardParameters
import com.adyen.checkout.googlepay.internal.data.model.GooglePayPaymentMethodModel
import com.adyen.checkout.googlepay.internal.data.model.PaymentMethodTokenizationSpecification
import com.adyen.checkout.sessions.core.internal.data.model.SessionDetailsRequest
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpo
import com.google.android.gms.internal.measurement.zzqd
import com.google.android.gms.internal.measurement.zzqj
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.crypto.tink.shaded.protobuf.C_2
import component.TwintComponentParams
import configuration.BcmcComponentParams
import contract.Serializer
import encoder.Encoder
import encoder.EncoderContext
import encoding.ChannelSender
import flags.Initializer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Locale
import javax.crypto.Mac
import json.JsonFieldReader
import jsonarray.JsonListCodec
import mapper.ParamsMapper
import org.json.JSONException
import org.json.JSONObject
import params.SessionParams
import params.SessionSetup
import plugin.ChannelResult
import quirks.QuirkSet
import serialization.ModelSerializers
import text.TextBuffer

/**
 * kind is fixed at construction and read on every call to fromJson, toJson and createValue, so one
 * instance always handles the same model or value branch.
 */
class PaymentModelFactory(@JvmField val kind: Int) :
    Initializer,
    ModelCodec,
    C_2,
    Serializer,
    MethodCallHandler,
    Encoder {

    /**
     * Kind 28 matches no explicit branch, so this instance takes the fallback branch in fromJson,
     * toJson and createValue.
     */
    constructor(mapper: ParamsMapper) : this(28)

    /**
     * Kind 1 also matches no explicit branch and behaves like the fallback in the kind-dependent
     * methods.
     */
    constructor(quirks: QuirkSet) : this(1) {
        quirks.contains(UseTorchAsFlashQuirk::class.java)
    }

    companion object {
        @JvmField
        var instance: PaymentModelFactory? = null

        /**
         * Each preset below fixes one kind from 2 to 12, and each kind picks its own branch in
         * createValue. Kind 12 lands in createValue's else branch, as does every kind outside 2 to
         * 11.
         */
        @JvmField
        val tokenSingleton = PaymentModelFactory(2)

        @JvmField
        val intSingleton = PaymentModelFactory(3)

        @JvmField
        val listSingleton = PaymentModelFactory(4)

        @JvmField
        val listSizeSingleton = PaymentModelFactory(5)

        @JvmField
        val intCountSingleton = PaymentModelFactory(6)

        @JvmField
        val listFlagSingleton = PaymentModelFactory(7)

        @JvmField
        val intCapacitySingleton = PaymentModelFactory(8)

        @JvmField
        val intLimitSingleton = PaymentModelFactory(9)

        @JvmField
        val arraySingleton = PaymentModelFactory(10)

        @JvmField
        val listHolderSingleton = PaymentModelFactory(11)

        @JvmField
        val contextSingleton = PaymentModelFactory(12)

        // Packs up to four 6-bit values into up to three 8-bit characters.
        @JvmStatic
        fun decodeGroup(acc: StringBuilder): String {
            val len = acc.length
            // An empty buffer fails fast with IllegalStateException, so there is always a first
            // value to pack.
            check(len != 0) { "StringBuilder must not be empty" }

            val b0 = acc[0].code
            // Missing positions count as zero, so a short group is padded on the right before
            // packing.
            val b1 = if (len >= 2) acc[1].code else 0
            val b2 = if (len >= 3) acc[2].code else 0
            val b3 = if (len >= 4) acc[3].code else 0

            // Each value takes a 6-bit slot. Every value that readBase64Tokens feeds in is at most
            // 0x3F, so no slot spills into its neighbour. For example, codes 1, 2, 3, 4 give
            // packed 270532, which splits into bytes 4, 32 and 196.
            val packed = (b0 shl 18) + (b1 shl 12) + (b2 shl 6) + b3
            val c0 = ((packed shr 16) and 0xFF).toChar()
            val c1 = ((packed shr 8) and 0xFF).toChar()
            val c2 = (packed and 0xFF).toChar()

            // Output length follows the input: 1 value gives 1 character, 2 give 2, and 3 or 4
            // give 3. Only the first four values are read, and the caller removes them.
            return buildString(3) {
                append(c0)
                if (len >= 2) append(c1)
                if (len >= 3) append(c2)
            }
        }

        @JvmStatic
        fun appendForegroundColor(s: String) {
            (TextBuffer.active.content as StringBuilder).append(s)
        }

        @JvmStatic
        fun shapePath(startX: Float, startY: Float, endX: Float, endY: Float): Path =
            Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
    }

    // Collects characters in groups of four 6-bit values; a unit separator marks the end of the data.
    override fun readBase64Tokens(context: EncoderContext) {
        with(context) {
            // acc holds values not yet packed, and sb is the codeword output shared with the rest
            // of the encoder through the context.
            val acc = StringBuilder()
            val payload = message
            val sb = codewords

            loop@ while (hasMoreCharacters()) {
                val ch = currentChar()

                // 0x20 to 0x3F pass through unchanged and 0x40 to 0x5E shift down by 0x40, so 'A'
                // (0x41) becomes 1. Every accepted value fits in 6 bits. Any other character is
                // reported and then aborts encoding with an exception.
                when (ch) {
                    in 0x20..0x3F -> acc.append(ch.toChar())
                    in 0x40..0x5E -> acc.append((ch - 0x40).toChar())
                    else -> {
                        ChannelSender.reportIllegalCharacter(ch.toChar())
                        throw NullPointerException()
                    }
                }

                // The position advances only after a character is accepted, so after a throw pos
                // still points at the rejected character.
                pos++

                if (acc.length >= 4) {
                    // A full group of four becomes three codeword characters and is removed, so
                    // acc never holds more than three values between iterations.
                    sb.append(decodeGroup(acc))
                    acc.delete(0, 4)

                    // After each full group the encoder looks ahead four characters. Any result
                    // other than 4 switches newEncoding to 0 and stops the loop, leaving the rest
                    // of the input for another mode.
                    val remaining = ChannelSender.lookAheadMode(payload, pos, 4)
                    if (remaining != 4) {
                        newEncoding = 0
                        break@loop
                    }
                }
            }

            // The unit separator value 0x1F is appended as a sixth value, so acc holds between one
            // and four values from here on.
            acc.append('\u001f')

            try {
                val n = acc.length
                if (n == 0) return

                // Here only the separator is pending. The symbol size is checked for the current
                // output, then grown by one codeword if the unread input would not fit.
                if (n == 1) {
                    updateSymbolInfo(sb.length)
                    var remainingProtoOutput = symbolInfo.dataCapacity - sb.length

                    // Unread input excludes the skipAtEnd characters that are reserved at the end
                    // of the message.
                    val remainingInput = payload.length - skipAtEnd - pos
                    if (remainingInput > remainingProtoOutput) {
                        updateSymbolInfo(sb.length + 1)
                        remainingProtoOutput = symbolInfo.dataCapacity - sb.length
                    }

                    // If the rest of the input fits and at most two codewords of room are left,
                    // the separator is dropped and nothing more is written.
                    if (remainingInput <= remainingProtoOutput && remainingProtoOutput <= 2) {
                        return
                    }
                }

                // Holds because acc keeps at most three data values plus the separator.
                check(n <= 4) { "Count must not exceed 4" }

                // rewindCount is the number of real input characters still in acc, excluding the
                // separator. For example, "AB" plus the separator gives n 3 and rewindCount 2.
                var rewindCount = n - 1
                val decoded = decodeGroup(acc)

                var allClear = true
                // Undoing the tail is considered only at the end of the input with at most two
                // leftover characters.
                if (hasMoreCharacters() || rewindCount > 2) allClear = false
                if (rewindCount <= 2) {
                    // The symbol is sized for the leftover characters sent as they are. If three
                    // or more codewords of room still remain, the packed group is written instead
                    // and the symbol is resized for its length.
                    updateSymbolInfo(sb.length + rewindCount)
                    if (symbolInfo.dataCapacity - sb.length >= 3) {
                        updateSymbolInfo(sb.length + decoded.length)
                        allClear = false
                    }
                }

                if (allClear) {
                    // Clearing symbolInfo and stepping pos back by rewindCount hands the leftover
                    // characters to whatever encoding handles them next, instead of writing a
                    // partial group.
                    symbolInfo = null
                    pos -= rewindCount
                } else {
                    sb.append(decoded)
                }
            } finally {
                // The finally block resets newEncoding on every exit, including the early returns
                // above.
                newEncoding = 0
            }
        }
    }

    fun resolveConfig(
        checkoutConfiguration: CheckoutConfiguration,
        locale: Locale?,
        session: SessionSetup?,
        sessionParams: SessionParams?,
    ): TwintComponentParams {
        val mapped = ParamsMapper.map(checkoutConfiguration, locale, session, sessionParams)
        // The "twint" entry is cast to BcmcComponentParams. A null or missing entry gives null,
        // but an entry of another type throws ClassCastException.
        val twintConfig = checkoutConfiguration.getConfiguration("twint") as BcmcComponentParams?

        val isSubmitButtonVisible =
            session != null || twintConfig?.showButton ?: checkoutConfiguration.showButton ?: true

        val mappedSessionParams = mapped.session
        // The mapped session's enabled flag takes priority over the Twint setting, and true is the
        // default when neither is set.
        val showStorePaymentField =
            mappedSessionParams?.enabled ?: twintConfig?.enabled ?: true

        // PREFER_NATIVE is used when the Twint configuration is absent or has no card response
        // type.
        val actionHandlingMethod: CardTypeEnum =
            twintConfig?.cardResponseType ?: CardTypeEnum.PREFER_NATIVE

        return TwintComponentParams(mapped.common, isSubmitButtonVisible, showStorePaymentField, actionHandlingMethod)
    }

    /**
     * The model type comes from kind alone, not from the JSON, so an instance must be paired with
     * JSON of its own model shape.
     */
    override fun fromJson(jsonObject: JSONObject): ModelObject =
        when (kind) {
            21 ->
                PayByBankUSPaymentMethod(
                    JsonFieldReader.getStringOrNull("type", jsonObject),
                    JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
                    JsonFieldReader.getStringOrNull("storedPaymentMethodId", jsonObject),
                )
            17 ->
                try {
                    SessionDetailsRequest(
                        JsonFieldReader.getStringOrNull("sessionData", jsonObject) ?: "",
                        JsonFieldReader.getStringOrNull("paymentData", jsonObject),
                        jsonObject.optJSONObject("details"),
                    )
                } catch (e: JSONException) {
                    throw ModelSerializationException(SessionDetailsRequest::class.java, e)
                }
            20 ->
                GiftCardPaymentMethod(
                    JsonFieldReader.getStringOrNull("type", jsonObject),
                    JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
                    JsonFieldReader.getStringOrNull("encryptedCardNumber", jsonObject),
                    JsonFieldReader.getStringOrNull("encryptedSecurityCode", jsonObject),
                    JsonFieldReader.getStringOrNull("encryptedExpiryMonth", jsonObject),
                    JsonFieldReader.getStringOrNull("encryptedExpiryYear", jsonObject),
                    JsonFieldReader.getStringOrNull("brand", jsonObject),
                )
            15 ->
                StatusResponse(
                    JsonFieldReader.getStringOrNull("type", jsonObject),
                    JsonFieldReader.getStringOrNull("payload", jsonObject),
                    JsonFieldReader.getStringOrNull("resultCode", jsonObject),
                )
            14 ->
                try {
                    AnalyticsSetupRequest(
                        JsonFieldReader.getStringOrNull("version", jsonObject),
                        JsonFieldReader.getStringOrNull("channel", jsonObject),
                        JsonFieldReader.getStringOrNull("platform", jsonObject),
                        JsonFieldReader.getStringOrNull("locale", jsonObject),
                        JsonFieldReader.getStringOrNull("component", jsonObject),
                        JsonFieldReader.getStringOrNull("flavor", jsonObject),
                        JsonFieldReader.getStringOrNull("level", jsonObject),
                        JsonFieldReader.getStringOrNull("deviceBrand", jsonObject),
                        JsonFieldReader.getStringOrNull("deviceModel", jsonObject),
                        JsonFieldReader.getStringOrNull("referrer", jsonObject),
                        JsonFieldReader.getStringOrNull("systemVersion", jsonObject),
                        JsonFieldReader.getLongOrNull("containerWidth", jsonObject),
                        JsonFieldReader.getIntOrNull("screenWidth", jsonObject),
                        JsonFieldReader.getListOrNull("paymentMethods", jsonObject),
                        ModelSerializers.deserializeOpt(
                            jsonObject.optJSONObject("amount"),
                            Amount.SERIALIZER,
                        ),
                        JsonFieldReader.getStringOrNull("sessionId", jsonObject),
                    )
                } catch (e: JSONException) {
                    throw ModelSerializationException(AnalyticsSetupRequest::class.java, e)
                }
            else ->
                GooglePayPaymentMethodModel().apply {
                    // Any kind other than 21, 17, 20, 15 and 14 lands here, including the kinds
                    // set by both secondary constructors.
                    type = JsonFieldReader.getStringOrNull("type", jsonObject)
                    parameters =
                        ModelSerializers.deserializeOpt(
                            jsonObject.optJSONObject("parameters"),
                            CardParameters.SERIALIZER,
                        )
                    tokenizationSpecification =
                        ModelSerializers.deserializeOpt(
                            jsonObject.optJSONObject("tokenizationSpecification"),
                            PaymentMethodTokenizationSpecification.SERIALIZER,
                        )
                }
        }

    /**
     * The cast to the kind's model type happens before any try block, so a mismatched model throws
     * ClassCastException, not ModelSerializationException.
     */
    override fun toJson(modelObject: ModelObject): JSONObject =
        when (kind) {
            21 -> {
                val model = modelObject as PayByBankUSPaymentMethod
                try {
                    JSONObject().apply {
                        // putOpt skips null values, so absent model fields are left out of the
                        // JSON instead of being written as null.
                        putOpt("type", model.type)
                        putOpt("checkoutAttemptId", model.checkoutAttemptId)
                        putOpt("storedPaymentMethodId", model.storedPaymentMethodId)
                    }
                } catch (e: JSONException) {
                    throw ModelSerializationException(PayByBankUSPaymentMethod::class.java, e)
                }
            }
            17 -> {
                val model = modelObject as SessionDetailsRequest
                // In this branch the try sits inside apply, so a failure on any single field
                // aborts the whole object.
                JSONObject().apply {
                    try {
                        putOpt("sessionData", model.sessionData)
                        putOpt("paymentData", model.paymentData)
                        putOpt("details", model.details)
                    } catch (e: JSONException) {
                        throw ModelSerializationException(SessionDetailsRequest::class.java, e)
                    }
                }
            }
            20 -> {
                val model = modelObject as GiftCardPaymentMethod
                try {
                    JSONObject().apply {
                        putOpt("type", model.type)
                        putOpt("checkoutAttemptId", model.checkoutAttemptId)
                        putOpt("encryptedCardNumber", model.encryptedCardNumber)
                        putOpt("encryptedSecurityCode", model.encryptedSecurityCode)
                        putOpt("encryptedExpiryMonth", model.encryptedExpiryMonth)
                        putOpt("encryptedExpiryYear", model.encryptedExpiryYear)
                        putOpt("brand", model.brand)
                    }
                } catch (e: JSONException) {
                    throw ModelSerializationException(GooglePayPaymentMethod::class.java, e)
                }
            }
            15 -> {
                val model = modelObject as StatusResponse
                try {
                    JSONObject().apply {
                        putOpt("type", model.type)
                        putOpt("payload", model.payload)
                        putOpt("resultCode", model.resultCode)
                    }
                } catch (e: JSONException) {
                    throw ModelSerializationException(StatusResponse::class.java, e)
                }
            }
            14 -> {
                val model = modelObject as AnalyticsSetupRequest
                try {
                    JSONObject().apply {
                        putOpt("version", model.version)
                        putOpt("channel", model.channel)
                        putOpt("platform", model.platform)
                        putOpt("locale", model.locale)
                        putOpt("component", model.component)
                        putOpt("flavor", model.flavor)
                        putOpt("level", model.level)
                        putOpt("deviceBrand", model.deviceBrand)
                        putOpt("deviceModel", model.deviceModel)
                        putOpt("referrer", model.referrer)
                        putOpt("systemVersion", model.systemVersion)
                        putOpt("containerWidth", model.containerWidth)
                        putOpt("screenWidth", model.screenWidth)
                        // The payment method list is converted to a JSONArray through
                        // JsonListCodec before it is stored.
                        putOpt("paymentMethods", JsonListCodec.toJsonArray(model.paymentMethods))
                        putOpt(
                            "amount",
                            ModelSerializers.serializeOpt(model.amount, Amount.SERIALIZER),
                        )
                        putOpt("sessionId", model.sessionId)
                    }
                } catch (e: JSONException) {
                    throw ModelSerializationException(AnalyticsSetupRequest::class.java, e)
                }
            }
            else -> {
                val model = modelObject as GooglePayPaymentMethodModel
                try {
                    JSONObject().apply {
                        putOpt("type", model.type)
                        // Nested objects go through their own serializer, and a null result is
                        // omitted by putOpt.
                        putOpt(
                            "parameters",
                            ModelSerializers.serializeOpt(
                                model.parameters,
                                CardParameters.SERIALIZER,
                            ),
                        )
                        putOpt(
                            "tokenizationSpecification",
                            ModelSerializers.serializeOpt(
                                model.tokenizationSpecification,
                                PaymentMethodTokenizationSpecification.SERIALIZER,
                            ),
                        )
                    }
                } catch (e: JSONException) {
                    throw ModelSerializationException(GooglePayPaymentMethodModel::class.java, e)
                }
            }
        }

    /**
     * A null provider uses the default provider lookup, and otherwise the given provider. An
     * unknown algorithm propagates NoSuchAlgorithmException to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun b(algorithm: String?, provider: Provider?): Any =
        if (provider == null) {
            Mac.getInstance(algorithm)
        } else {
            Mac.getInstance(algorithm, provider)
        }

    /**
     * Every incoming call gets a null success reply whatever its method or arguments. The result
     * must be a ChannelResult or the cast throws.
     */
    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        (result as ChannelResult).success(null)
    }

    /**
     * kind picks the call: kinds 3, 6, 8 and 9 are converted to Int, and kind 12 or any kind
     * outside 2 to 11 takes the else branch.
     */
    override fun createValue(): Any =
        when (kind) {
            2 -> zzpo.zzb()
            3 -> zzpc.zzao().toInt()
            4 -> zzpc.zzJ()
            5 -> zzpc.zzav()
            6 -> zzpc.zzas().toInt()
            7 -> zzqm.zzb()
            8 -> zzpc.zzp().toInt()
            9 -> zzpc.zzW().toInt()
            10 -> zzqj.zza()
            11 -> zzqp.zzi()
            else -> zzqd.zza()
        }
}
