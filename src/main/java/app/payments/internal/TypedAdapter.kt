/*
 * Groups several unrelated jobs in one open class, and the integer tag decides what the
 * tag-dependent methods do: fromJson and toJson pick the payment model they convert, and loadValue
 * picks the static getter it calls. The companion resolves a camera feature group from a session
 * config by checking the use cases, then the required features, then passing the preferred
 * features to a resolver. The C40 text encoding starts in encodeInput, which calls encodeChar for
 * each character and finishEncoding at the end, and both of those hand full value triplets to
 * flushTriplet. The encoding keeps no state in the class; all progress lives in the EncoderContext
 * position, codewords and symbol info. Other members create key pair generators, register a
 * method-channel handler, and record a start time once under ElapsedClock's locks.
 */
package app.payments.internal

import config.EmptyLists
import config.Initializer
import usecases.ImageCaptureUseCase
import usecases.SessionConfig
import usecases.UseCase
import usecases.VideoCaptureUseCase
import feature.SessionFeature
import providers.LazyProvider
import featuregroup.CameraFeature
import featuregroup.FeatureGroup
import featuregroup.FeatureMapper
import camera.features.ImageCaptureFeature
import camera.features.PreviewFeature
import camera.features.VideoCaptureFeature
import camera.features.VideoStabilizationFeature
import suppliers.ValueHolder
import io.flutter.plugin.common.BinaryMessenger
import resolution.ResolvedFeature
import resolution.UnknownFeature
import resolution.UnsupportedFeatureGroup
import resolution.UnsupportedFeatureRequirement
import clock.ElapsedClock
import camera.CameraInfo
import camera.CameraParams
import lookahead.ChannelSender
import serialization.Serializer
import camerautils.FeatureUtils
import model.ModelCodec
import com.adyen.checkout.core.internal.data.model.ModelObject
import deferred.MessageHandler
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import encoding.Encoder
import encoding.EncoderContext
import resolver.FeatureGroupResolver
import app.balance.PlatformBridge
import app.error.ModelSerializationException
import logging.Logger
import androidx.lifecycle.f0_2
import com.adyen.checkout.components.core.internal.data.model.StatusRequest
import com.adyen.checkout.components.core.paymentmethod.GenericPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.PayByBankPaymentMethod
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.internal.data.model.CardParameters
import com.adyen.checkout.sessions.core.internal.data.model.SessionCancelOrderResponse
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzpu
import com.google.crypto.tink.shaded.protobuf.C_2
import jsonfields.JsonFieldReader
import components.DependencyLookup
import components.TypeAdapterFactory
import jsonarrays.JsonListCodec
import modelutils.ModelSerializers
import errors.UnreachableException
import defaults.DefaultSortOrder
import android.os.SystemClock
import org.json.JSONException
import org.json.JSONObject
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider

/**
 * tag is the only instance state, and fromJson, toJson and loadValue switch on it. Any tag they do
 * not list falls to their else branch, so tags 23 and 26, set by the secondary constructors, get
 * CardParameters conversion and the final loadValue getter.
 */
open class TypedAdapter(@JvmField val tag: Int) : Initializer, ModelCodec, TypeAdapterFactory, ValueHolder, C_2, Serializer, Encoder {
    companion object {
        @JvmStatic
        fun resolveFeatureGroup(sessionConfig: SessionConfig, lensFacing: CameraInfo): FeatureGroup? {
            val resolver = FeatureGroupResolver(lensFacing, 5)
            Logger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + lensFacing.getLensFacing())
            val requiredFeatures: Set<SessionFeature> = sessionConfig.requiredFeatures
            val preferredFeatures: List<SessionFeature> = sessionConfig.preferredFeatures
            // A config with no required and no preferred features returns null before any use case
            // is inspected, and the resolver never runs.
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            require(
                !(requiredFeatures.isEmpty() &&
                        preferredFeatures.isEmpty())
            ) {
                "Must have at least one required or preferred feature"
            }
            val useCases: List<UseCase> = sessionConfig.useCases
            val hasImageCapture = useCases.stream().anyMatch { useCase: UseCase -> useCase is ImageCaptureUseCase }
            // Counts as video capture either a VideoCaptureUseCase or any use case that
            // FeatureUtils.isVideoUseCase accepts.
            val hasVideoCapture = useCases.stream().anyMatch { useCase: UseCase ->
                useCase is VideoCaptureUseCase || FeatureUtils.isVideoUseCase(
                    useCase
                )
            }
            // The first use case that maps to CameraFeature.UNDEFINED takes precedence over every
            // feature check below.
            val unknownUseCase = useCases.stream().filter { useCase: UseCase ->
                FeatureMapper.fromUseCase(useCase) == CameraFeature.UNDEFINED
            }.findFirst()

            // Typed Any? because each branch produces a different result class. Checks run in
            // order: unknown use case, then a missing requirement, then the resolver.
            val resolution: Any? = unknownUseCase.map<Any> { useCase: UseCase ->
                UnknownFeature(useCase)
            }.orElseGet {
                // The first required feature whose use case is missing
                requiredFeatures.stream().filter { requiredFeature: SessionFeature ->
                    if (requiredFeature is ImageCaptureFeature) {
                        // Preview, video capture and video stabilization all need a video use
                        // case; a required feature of any other type is never reported as missing
                        // here.
                        !hasImageCapture
                    } else {
                        (requiredFeature is PreviewFeature || requiredFeature is VideoCaptureFeature
                                || requiredFeature is VideoStabilizationFeature) && !hasVideoCapture
                    }
                }
                    .findFirst()
                    .map<Any> { missing: SessionFeature ->
                        if (missing is ImageCaptureFeature) {
                            UnsupportedFeatureRequirement(CameraFeature.IMAGE_CAPTURE.toString(), missing)
                        } else {
                            UnsupportedFeatureRequirement(
                                (CameraFeature.PREVIEW).toString() + " or " + (CameraFeature.VIDEO_CAPTURE).toString(), missing
                            )
                        }
                    }
                    .orElseGet {
                        // Preferred image-capture features are dropped without error when no
                        // ImageCaptureUseCase exists, unlike required ones, which fail above. All
                        // other preferred features keep their order.
                        val list = preferredFeatures.filter { preferredFeature ->
                            !(preferredFeature is ImageCaptureFeature && !hasImageCapture)
                        }

                        resolver.resolve(
                            sessionConfig, list,
                            0,
                            DefaultSortOrder.DEFAULT
                        )
                    }
            }

            // Only a ResolvedFeature returns a value; every other outcome throws
            // IllegalArgumentException with its reason.
            if (resolution is ResolvedFeature) {
                val featureGroup: FeatureGroup? = resolution.featureGroup
                Logger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = " + featureGroup)
                return featureGroup
            } else if (resolution is UnsupportedFeatureGroup) {
                throw IllegalArgumentException("Feature group is not supported")
            } else if (resolution is UnknownFeature) {
                throw IllegalArgumentException(resolution.feature.toString() + " is not supported")
            } else if (resolution is UnsupportedFeatureRequirement) {
                throw IllegalArgumentException(resolution.requirement + " must be added for " + resolution.feature)
            } else {
                // Reached only if the resolver yields a type not listed above.
                throw UnreachableException(0)
            }
        }

        // Packs three C40 values from the buffer into two codewords
        @JvmStatic
        fun flushTriplet(context: EncoderContext, buffer: StringBuilder) {
            // The buffer needs at least three values or indexing fails, which is why callers loop
            // while its length is three or more.
            val c1 = buffer[0]

            val value = f0_2.y(buffer[1].code, 40, c1.code * 1600, buffer[2].code, 1)

            // Splits the combined value into a high byte and a low byte, so 1234 becomes codewords
            // 4 and 210.
            context.codewords.append((value / 256).toChar())
            context.codewords.append((value % 256).toChar())

            // Removes the three consumed values from the front, leaving any later values for the
            // next call.
            buffer.delete(0, 3)
        }

        @JvmField
        var instance: TypedAdapter? = null

        /**
         * The tags 2 to 11 each select one loadValue branch; tag 12 has no case of its own and
         * takes the else branch.
         */
        @JvmField
        val FLAG_SUPPLIER_2 = TypedAdapter(2)

        @JvmField
        val FLAG_SUPPLIER_3 = TypedAdapter(3)

        @JvmField
        val FLAG_SUPPLIER_4 = TypedAdapter(4)

        @JvmField
        val FLAG_SUPPLIER_5 = TypedAdapter(5)

        @JvmField
        val FLAG_SUPPLIER_6 = TypedAdapter(6)

        @JvmField
        val FLAG_SUPPLIER_7 = TypedAdapter(7)

        @JvmField
        val FLAG_SUPPLIER_8 = TypedAdapter(8)

        @JvmField
        val FLAG_SUPPLIER_9 = TypedAdapter(9)

        @JvmField
        val FLAG_SUPPLIER_10 = TypedAdapter(10)

        @JvmField
        val FLAG_SUPPLIER_11 = TypedAdapter(11)

        @JvmField
        val FLAG_SUPPLIER_12 = TypedAdapter(12)
    }
    /**
     * Fixes the tag at 23; params is not stored.
     */
    constructor(params: CameraParams) : this(23)

    constructor(messenger: BinaryMessenger) : this(26) {
        val handler = MessageHandler(this, 0)
        // Calls on the "flutter/deferredcomponent" channel are decoded with the standard method
        // codec and delivered to a MessageHandler built with this instance.
        MethodChannel(
            messenger,
            "flutter/deferredcomponent",
            StandardMethodCodec.INSTANCE, null
        ).setMethodCallHandler(
            handler
        )

        PlatformBridge.sharedInstance()
    }

    override fun recordStartTime() {
        // The outer lock makes the check and the later write one step, so two callers cannot both
        // record a time. stateLock guards each read and write of started and startTime.
        synchronized(ElapsedClock.lock) {
            val stateLock = ElapsedClock.stateLock
            synchronized(stateLock) {
                if (ElapsedClock.started) {
                    return
                }
            }
            val startTime = ElapsedClock.now()
            synchronized(stateLock) {
                SystemClock.elapsedRealtime()
                // startTime is written before started becomes true, so a reader holding stateLock
                // never sees the flag without the time.
                ElapsedClock.startTime = startTime
                ElapsedClock.started = true
            }
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun b(algorithm: String, provider: Provider?): Any {
        // With no provider, the default provider lookup is used. NoSuchAlgorithmException
        // propagates if the algorithm is unavailable.
        return if (provider == null) {
            KeyPairGenerator.getInstance(algorithm)
        } else {
            KeyPairGenerator.getInstance(algorithm, provider)
        }

    }

    override fun release() {}
    override fun encodeInput(context: EncoderContext) {
        // Holds C40 values that are not yet packed into codewords.
        val buffer = StringBuilder()
        while (context.hasMore()) {
            val c = context.currentChar()
            // pos moves past the character before it is encoded, so a later pos-- lands back on
            // that same character.
            context.pos++
            var length = encodeChar(c, buffer)
            // Only complete triplets count: a buffer of 7 values gives 2 triplets and 4 codewords,
            // and the leftover value is not counted.
            val unwritten = buffer.length / 3 * 2
            val curCodewordCount = unwritten + context.codewords.length
            context.updateSymbolInfo(curCodewordCount)
            val remaining = context.symbolInfo!!.capacity - curCodewordCount
            if (!context.hasMore()) {
                val removed = StringBuilder()
                // At the end of input, with two leftover values and not exactly two codewords
                // free, the last character's values are deleted and pos steps back so another mode
                // takes that character. The removed builder only collects a re-encoding for its
                // length, and clearing symbolInfo forces a fresh size lookup.
                if (buffer.length % 3 == 2 && (remaining < 2 || remaining > 2)) {
                    val m = buffer.length
                    buffer.delete(m - length, m)
                    context.pos--
                    val c1 = context.currentChar()
                    length = encodeChar(c1, removed)
                    context.symbolInfo = null
                }

                // Keeps backtracking while one value is left over, except when the last character
                // took at most three values and exactly one codeword is free; finishEncoding's
                // single-codeword branch handles that case.
                while (buffer.length % 3 == 1 && (length <= 3 && remaining != 1 || length > 3)) {
                    val m = buffer.length
                    buffer.delete(m - length, m)
                    context.pos--
                    val c1 = context.currentChar()
                    length = encodeChar(c1, removed)
                    context.symbolInfo = null
                }
                break
            } else if (buffer.length % 3 == 0 && ChannelSender.lookAhead(
                    context.msg,
                    context.pos,
                    getBaseValue()
                ) != getBaseValue()
            ) {
                // Switching is only considered at a triplet boundary, so no partial triplet is
                // stranded. The lookahead must prefer a mode other than getBaseValue() for the
                // switch to happen.
                context.newEncodingMode = 0
                break
            }
        }

        // Runs on every exit from the loop, including the end of input and a mode switch.
        finishEncoding(context, buffer)
    }

    /**
     * Returns how many values it appended, so callers can delete exactly that many when
     * backtracking.
     */
    open fun encodeChar(c: Char, sb: StringBuilder): Int {
        if (c == ' ') {
            sb.append('\u0003')
            return 1
        } else if (c in '0'..'9') {
            sb.append(c - 44)
            return 1
        } else if (c in 'A'..'Z') {
            sb.append(c - 51)
            return 1
        } else if (c < ' ') {
            sb.append('\u0000')
            sb.append(c)
            return 2
        } else if (c in '!'..'/') {
            sb.append('\u0001')
            sb.append(c - 33)
            return 2
        } else if (c in ':'..'@') {
            sb.append('\u0001')
            sb.append(c - 43)
            return 2
        } else if (c in '['..'_') {
            sb.append('\u0001')
            sb.append(c - 69)
            return 2
        } else if (c in '`'..'\u007f') {
            sb.append('\u0002')
            sb.append(c - 96)
            return 2
        }

        // A character at 128 or above gets this two-value prefix and is then encoded again 128
        // lower. For example, 193 re-encodes as 'A' (14) and returns 3. Characters at 256 or above
        // recurse more than once.
        sb.append("\u0001\u001e")

        return 2 + encodeChar(c - 128, sb)

    }


    /**
     * The mode number compared against the lookahead result in encodeInput; open so it can be
     * overridden.
     */
    open fun getBaseValue(): Int = 1
    open fun finishEncoding(context: EncoderContext, buffer: StringBuilder) {
        // For a buffer of 5 values, unwritten is 2 and rest is 2.
        val unwritten: Int = buffer.length / 3 * 2
        val rest: Int = buffer.length % 3

        val curCodewordCount = context.codewords.length + unwritten
        context.updateSymbolInfo(curCodewordCount)
        // The codewords still free in the chosen symbol once the pending triplets are written.
        val availableCW = context.symbolInfo!!.capacity - curCodewordCount

        // Two leftover values are padded to a full triplet, so 5 values become 6 and are written
        // as 4 codewords.
        if (rest == 2) {
            buffer.append('\u0000') // Shift 1 set

            while (buffer.length >= 3) {
                flushTriplet(context, buffer)
            }

            // The switch codeword is written only when more input follows.
            if (context.hasMore()) {
                context.writeChar('\u00fe') // Switch to ASCII encoding
            }
        } else if (availableCW == 1 && rest == 1) {
            while (buffer.length >= 3) {
                flushTriplet(context, buffer)
            }

            if (context.hasMore()) {
                context.writeChar('\u00fe') // Switch to ASCII encoding
            }

            context.pos-- // Back to last char in triplet
        } else if (rest == 0) {
            while (buffer.length >= 3) {
                flushTriplet(context, buffer)
            }

            if (availableCW > 0 || context.hasMore()) {
                context.writeChar('\u00fe') // Switch to ASCII encoding
            }
        } else {
            // Reached when one value is left and availableCW is not 1.
            error("Unexpected case. Please report!")
        }
        // Every path that does not throw resets newEncodingMode to 0.
        context.newEncodingMode = 0
    }



    /**
     * Wraps the lookup's provider for this class in a LazyProvider.
     */
    override fun createFactory(lookup: DependencyLookup): Any = LazyProvider(lookup.getProvider(TypedAdapter::class.java))


    /**
     * Tags 15, 17, 20 and 21 select their own model; every other tag builds CardParameters.
     */
    override fun fromJson(jsonObject: JSONObject): ModelObject? {
        return when (tag) {
            15 -> {
                StatusRequest(
                    JsonFieldReader.getStringOrNull("paymentData", jsonObject)
                )
            }
            17 -> {
                // A missing sessionData falls back to an empty string, while status stays null.
                SessionCancelOrderResponse(
                    JsonFieldReader.getStringOrNull("sessionData", jsonObject) ?: "",
                    JsonFieldReader.getStringOrNull("status", jsonObject)
                )
            }
            20 -> {
                GenericPaymentMethod(
                    JsonFieldReader.getStringOrNull("type", jsonObject),
                    JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
                    JsonFieldReader.getStringOrNull("subtype", jsonObject)
                )
            }
            21 -> {
                PayByBankPaymentMethod(
                    JsonFieldReader.getStringOrNull("type", jsonObject),
                    JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
                    JsonFieldReader.getStringOrNull("issuer", jsonObject)
                )
            }
            else -> {
                // allowPrepaidCards and billingAddressRequired default to false, while
                // allowCreditCards and assuranceDetailsRequired stay nullable. optJSONObject gives
                // null when the key is absent, and that null goes to deserializeOpt.
                CardParameters(
                    JsonListCodec.fromJsonArray(jsonObject.optJSONArray("allowedAuthMethods")),
                    JsonListCodec.fromJsonArray(jsonObject.optJSONArray("allowedCardNetworks")),
                    JsonFieldReader.getBooleanOrNull("allowPrepaidCards", jsonObject) ?: false,
                    JsonFieldReader.getBooleanOrNull("allowCreditCards", jsonObject),
                    JsonFieldReader.getBooleanOrNull("assuranceDetailsRequired", jsonObject),
                    JsonFieldReader.getBooleanOrNull("billingAddressRequired", jsonObject) ?: false,
                    ModelSerializers.deserializeOpt(
                        jsonObject.optJSONObject("billingAddressParameters"),
                        BillingAddressParameters.SERIALIZER
                    ) as BillingAddressParameters?
                )
            }
        }
    }

    /**
     * Each cast must match the tag, so a model of the wrong type throws ClassCastException before
     * any JSON is built.
     */
    override fun toJson(o: ModelObject): JSONObject {
        return when (tag) {
            15 -> {
                val status = o as StatusRequest

                try {
                    val obj = JSONObject()
                    // putOpt skips null values, so absent fields are left out of the output rather
                    // than written as null.
                    obj.putOpt("paymentData", status.paymentData)
                    obj
                } catch (e: JSONException) {
                    // A JSONException is rethrown as ModelSerializationException naming the model
                    // class.
                    throw ModelSerializationException(StatusRequest::class.java, e)
                }

            }
            17 -> {
                val data = o as SessionCancelOrderResponse

                val obj = JSONObject()
                try {
                    obj.putOpt("sessionData", data.sessionData)
                    obj.putOpt("status", data.status)
                    obj
                } catch (e: JSONException) {
                    throw ModelSerializationException(SessionCancelOrderResponse::class.java, e)
                }

            }
            20 -> {
                val method = o as GenericPaymentMethod

                try {
                    val obj = JSONObject()
                    obj.putOpt("type", method.type)
                    obj.putOpt("checkoutAttemptId", method.checkoutAttemptId)
                    obj.putOpt("subtype", method.subtype)
                    obj
                } catch (e: JSONException) {
                    throw ModelSerializationException(GenericPaymentMethod::class.java, e)
                }


            }
            21 -> {
                val method = o as PayByBankPaymentMethod

                try {
                    val obj = JSONObject()
                    obj.putOpt("type", method.type)
                    obj.putOpt("checkoutAttemptId", method.checkoutAttemptId)
                    obj.putOpt("issuer", method.issuer)
                    obj
                } catch (e: JSONException) {
                    throw ModelSerializationException(PayByBankPaymentMethod::class.java, e)
                }

            }
            else -> {
                val cardParameters = o as CardParameters

                try {
                    val obj = JSONObject()
                    obj.putOpt(
                        "allowedAuthMethods",
                        JsonListCodec.toJsonArray(cardParameters.allowedAuthMethods)
                    )
                    obj.putOpt(
                        "allowedCardNetworks",
                        JsonListCodec.toJsonArray(cardParameters.allowedCardNetworks)
                    )
                    obj.putOpt("allowPrepaidCards", cardParameters.isAllowPrepaidCards)
                    obj.putOpt("allowCreditCards", cardParameters.isAllowCreditCards)
                    obj.putOpt(
                        "assuranceDetailsRequired",
                        cardParameters.isAssuranceDetailsRequired
                    )
                    obj.putOpt(
                        "billingAddressRequired",
                        cardParameters.isBillingAddressRequired
                    )
                    // The nested parameters go through the same SERIALIZER that fromJson uses.
                    obj.putOpt(
                        "billingAddressParameters",
                        ModelSerializers.serializeOpt(
                            cardParameters.billingAddressParameters,
                            BillingAddressParameters.SERIALIZER
                        )
                    )
                    obj
                } catch (e: JSONException) {
                    throw ModelSerializationException(CardParameters::class.java, e)
                }
            }
        }
    }

    /**
     * Each tag calls one static getter, tags 3 and 8 convert their result with toInt(), and every
     * tag except 2 reads EmptyLists.values first.
     */
    override fun loadValue(): Any? {
        return when (this.tag) {
            2 -> {
                zzpi.zzb()
            }
            3 -> {
                EmptyLists.values
                zzpc.zzal().toInt()
            }
            4 -> {
                EmptyLists.values
                zzpc.zzU()
            }
            5 -> {
                EmptyLists.values
                zzpc.zzaf()
            }
            6 -> {
                EmptyLists.values
                zzpc.zzat()
            }
            7 -> {
                EmptyLists.values
                zzqm.zze()
            }
            8 -> {
                EmptyLists.values
                zzpc.zzx().toInt()
            }
            9 -> {
                EmptyLists.values
                zzpc.zzZ()
            }
            10 -> {
                EmptyLists.values
                zzpu.zzd()
            }
            11 -> {
                EmptyLists.values
                zzqp.zzb()
            }
            else -> {
                EmptyLists.values
                zzpc.zza()
            }
        }
    }
}
