/*
 * Groups many unrelated interface implementations in one class and picks behaviour from an integer
 * `variant` fixed at construction. The paired `parseModel`/`toJson` methods map JSON to checkout
 * model objects and back, choosing the model type by variant (14, 16, 17, 19, or any other value).
 * `getDefaultList` and `get` also choose their result by variant, while the validators, factories
 * and the encoder step ignore it. The companion object holds shared instances for variants 1 to
 * 11, plus a mutable `instance` slot. `encodeHighLevel` works on a caller-owned `EncoderContext`,
 * writing output characters and advancing its position one step per call.
 */
package app.checkout.support

import Aa.EmptyLists
import Aa.GiftCardFactory
import Aa.Initializer
import F4.ErrorState
import F4.NoErrorState
import F4.ValidationResult
import N4.ModelCodec
import N5.CardNumberCheck
import N5.CardValidator
import N5.PinCheck
import T4.GiftCardDetails
import Mb.Serializer
import Vd.Encoder
import Vd.EncoderContext
import Y8.AppContextProvider
import Z7.Strategy
import J5.StrategyImpl
import Fd.ModelKey
import Fd.PaymentModelFactory
import F9.ValueProvider
import L5.SessionProvider
import kf.NumberFormatter
import fc.DependencyLookup
import fc.TypeAdapterFactory
import x0.CustomSequence
import Ji.ChannelSender
import L4.AppException
import L4.ModelSerializationException
import f9.JsonFieldReader
import kb.ModelSerializers
import n9.ActiveConfig
import n9.ConfigRegistry
import w4.Limits
import A9.Priority
import J9.BackoffConfig
import J9.Flag
import J9.SchedulerConfig
import com.expremio.mobileapp.R

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.internal.data.model.OrderPaymentMethod
import com.adyen.checkout.components.core.internal.data.model.OrderStatusResponse
import com.adyen.checkout.components.core.paymentmethod.EPSPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.OnlineBankingSKPaymentMethod
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.sessions.core.internal.data.model.SessionBalanceResponse
import com.adyen.checkout.sessions.core.internal.data.model.SessionSetupRequest
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqv
import com.google.firebase.perf.session.SessionManager

import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.Collections
import java.util.HashSet

import javax.crypto.KeyAgreement

import org.json.JSONException
import org.json.JSONObject

/**
 * `variant` never changes after construction, so one object always takes the same branch in every
 * switching method. Values without their own branch fall through to `else`. For `toJson` the
 * variant must match the runtime type of the model passed in, or the cast fails.
 */
open class PaymentDispatcher(@JvmField val variant: Int) :
    GiftCardFactory,
    Initializer,
    ModelCodec,
    TypeAdapterFactory,
    ValueProvider,
    SessionProvider,
    Serializer,
    CardValidator,
    NumberFormatter,
    Encoder {

    /**
     * The argument is ignored and the variant is fixed at 27. That value has no dedicated branch
     * anywhere, so `parseModel`/`toJson` handle `OnlineBankingSKPaymentMethod`, and
     * `getDefaultList` and `get` take their `else` paths.
     */
    constructor(source: com.google.firebase.messaging.v_2) : this(27)

    companion object {
        // Starts as null, and nothing in this class assigns it.
        @JvmField var instance: PaymentDispatcher? = null
        // `getDefaultList` has branches only for 2 to 10, so `MEASUREMENT_FLAG_1` and
        // `MEASUREMENT_FLAG_11` both reach its `else` branch and return the same call's result.
        @JvmField val MEASUREMENT_FLAG_1 = PaymentDispatcher(1)
        @JvmField val MEASUREMENT_FLAG_2 = PaymentDispatcher(2)
        @JvmField val MEASUREMENT_FLAG_3 = PaymentDispatcher(3)
        @JvmField val MEASUREMENT_FLAG_4 = PaymentDispatcher(4)
        @JvmField val MEASUREMENT_FLAG_5 = PaymentDispatcher(5)
        @JvmField val MEASUREMENT_FLAG_6 = PaymentDispatcher(6)
        @JvmField val MEASUREMENT_FLAG_7 = PaymentDispatcher(7)
        @JvmField val MEASUREMENT_FLAG_8 = PaymentDispatcher(8)
        @JvmField val MEASUREMENT_FLAG_9 = PaymentDispatcher(9)
        @JvmField val MEASUREMENT_FLAG_10 = PaymentDispatcher(10)
        @JvmField val MEASUREMENT_FLAG_11 = PaymentDispatcher(11)
    }

    /**
     * Type and brand come from the payment method, while the card fields come from `details`. The
     * positional order must match the `GiftCardPaymentMethod` constructor, because swapping month
     * and year would still compile.
     */
    override fun createGiftCardPaymentMethod(paymentMethod: PaymentMethod, details: GiftCardDetails, checkoutAttemptId: String): GiftCardPaymentMethod {
        return GiftCardPaymentMethod(
            paymentMethod.type,
            checkoutAttemptId,
            details.number,
            details.cvc,
            details.expiryMonth,
            details.expiryYear,
            paymentMethod.brand,
        )
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun createKeyAgreement(algorithm: String, provider: Provider?): Any {
        // A null provider lets the JCA choose any registered provider that supports the algorithm.
        // Otherwise only the given provider is asked. Either path throws
        // `NoSuchAlgorithmException` when the algorithm is unsupported.
        return if (provider == null) {
            KeyAgreement.getInstance(algorithm)
        } else {
            KeyAgreement.getInstance(algorithm, provider)
        }
    }

    /**
     * Every input, including an empty string, is accepted unchanged with no error state.
     */
    override fun validateExpiryDate(expiryDate: String): ValidationResult {
        return ValidationResult(expiryDate, NoErrorState)
    }

    /**
     * Returns null for every input, so callers must handle a missing formatted number.
     */
    override fun formatNumber(number: String, iso3166LanguageCode: String): String? {
        return null
    }

    /**
     * One encoding step. A pair of leading digits is packed into one output character; otherwise
     * the step writes a mode latch, a shifted byte, or a single shifted character. Each branch
     * except the latch moves `context.pos` forward, so repeated calls consume the message.
     */
    override fun encodeHighLevel(context: EncoderContext) {
        val msg: String = context.message
        val length = msg.length
        // Count the consecutive digits starting at the current position.
        var index = context.pos
        var len = 0
        // Counts the run of digits at `pos`. `index < length` guards every read, so a run reaching
        // the end of the message stops without reading past it.
        if (index < length) {
            var ch = msg[index]
            while (ChannelSender.isDigit(ch) && index < length) {
                len++
                index++
                if (index < length) {
                    ch = msg[index]
                }
            }
        }
        // Only the first two digits are consumed per call, even in a longer run. For example,
        // "12345" takes two packed steps ("12", "34"), and the lone "5" then goes through the
        // `else` path.
        if (len >= 2) {
            val first = msg[context.pos]
            val second = msg[context.pos + 1]
            if (!ChannelSender.isDigit(first) || !ChannelSender.isDigit(second)) {
                throw IllegalArgumentException("not digits: $first$second")
            }
            // Two digits are packed into a single codeword.
            context.writeChar(((second - '0') + (first - '0') * 10 + 130).toChar())
            context.pos += 2
        } else {
            val c = context.currentChar
            // Mode 0 is passed as the current mode. A nonzero answer means another mode should
            // take over from here.
            val newMode: Int = ChannelSender.detectMode(msg, context.pos, 0)
            if (newMode != 0) {
                // Switch to the new mode and output a mode latch character.
                when (newMode) {
                    1 -> {
                        context.writeChar('\u00e6')
                        context.mode = 1
                    }
                    2 -> {
                        context.writeChar('\u00ef')
                        context.mode = 2
                    }
                    3 -> {
                        context.writeChar('\u00ee')
                        context.mode = 3
                    }
                    4 -> {
                        context.writeChar('\u00f0')
                        context.mode = 4
                    }
                    5 -> {
                        context.writeChar('\u00e7')
                        context.mode = 5
                    }
                    else -> throw IllegalStateException("Illegal mode: $newMode")
                }
            } else if (ChannelSender.isByteChar(c)) {
                context.writeChar('\u00eb')
                context.writeChar(c - 127)
                context.pos++
            } else {
                // Any other character is written as its code plus one, so 'A' (65) becomes 'B'
                // (66).
                context.writeChar(c + 1)
                context.pos++
            }
        }
    }

    /**
     * Each call returns a new `StrategyImpl`, so callers never share strategy state through this
     * method.
     */
    override fun createDefaultStrategy(): Strategy {
        return StrategyImpl()
    }

    /**
     * The lock is this object, so calls on one instance run one at a time, but separate instances
     * such as the companion ones do not exclude each other.
     */
    @Synchronized
    fun getActiveConfiguration(): ActiveConfig? {
        // With no registry entry for the current app context the method returns
        // `ActiveConfig.empty()`. With an entry it returns that holder's config, which the return
        // type allows to be null.
        val contextHolder = ConfigRegistry.find(
            AppContextProvider.getContext()) ?: return ActiveConfig.empty()
        return contextHolder.config
    }

    /**
     * Spaces are stripped only for the length test, and the result keeps the original string.
     * After stripping, 15 to 32 characters pass, with no digit check. For example, "4111 1111 1111
     * 1111" gives 16 and is valid, while dashes would count toward the length.
     */
    override fun validateCardNumber(number: String): ValidationResult {
        val validatedCardNumber = number.replace(" ", "", false)
        val numberCheck = when {
            validatedCardNumber.length < 15 -> CardNumberCheck.INVALID
            validatedCardNumber.length > 32 -> CardNumberCheck.INVALID
            else -> CardNumberCheck.VALID
        }
        return when (numberCheck) {
            CardNumberCheck.VALID -> {
                ValidationResult(number, NoErrorState)
            }

            CardNumberCheck.INVALID -> {
                ValidationResult(number, ErrorState(R.string.component_error_invalid_card_number, false))
            }
        }
    }

    /**
     * The length alone decides validity: 3 to 10 characters inclusive, any characters. So "12" is
     * invalid and "1234" is valid. The error state carries the PIN error string resource and
     * `false`.
     */
    override fun validatePin(pin: String): ValidationResult {
        val pinCheck = when {
            pin.length < 3 -> PinCheck.INVALID
            pin.length > 10 -> PinCheck.INVALID
            else -> PinCheck.VALID
        }
        return when (pinCheck) {
            PinCheck.VALID -> {
                ValidationResult(pin, NoErrorState)
            }

            PinCheck.INVALID -> {
                ValidationResult(pin, ErrorState(R.string.giftcard_error_invalid_pin, false))
            }
        }
    }

    /**
     * The result of `resolve` is discarded, and a new `PaymentModelFactory(0)` is built on every
     * call.
     */
    override fun provideComponent(lookup: DependencyLookup): Any {
        lookup.resolve(ModelKey::class.java)
        return PaymentModelFactory(0)
    }

    /**
     * True only for `CustomSequence` instances, so null and plain strings give false.
     */
    fun isCustomSequence(s: CharSequence?): Boolean {
        return s is CustomSequence
    }

    /**
     * The variant alone chooses the model type; nothing in the JSON is inspected to decide.
     */
    override fun parseModel(jsonObject: JSONObject): ModelObject? {
        when (this.variant) {
            14 -> {
                try {
                    // A missing `paymentMethods` array becomes an empty list, while a missing
                    // `remainingAmount` stays null.
                    val paymentMethods: List<OrderPaymentMethod> =
                        ModelSerializers.deserializeList(jsonObject.optJSONArray("paymentMethods"), OrderPaymentMethod.SERIALIZER)
                            ?: emptyList()
                    val remainingAmount: Amount? = ModelSerializers.deserializeObject(jsonObject.optJSONObject("remainingAmount"),
                        Amount.SERIALIZER
                    )
                    return OrderStatusResponse(paymentMethods, remainingAmount)
                } catch (e: JSONException) {
                    // Parse errors are rethrown wrapped and tagged with the target model class.
                    throw ModelSerializationException(
                        OrderStatusResponse::class.java, e)
                }
            }

            16 -> {
                // `sessionData` may be absent and is replaced by an empty string below. This
                // branch has no `JSONException` wrapping, unlike 14 and 17.
                val sessionData: String? = JsonFieldReader.readString("sessionData",
                    jsonObject
                )
                // `balance` is required, and its absence throws `AppException("Balance not
                // found")`. `transactionLimit` is optional and stays null when missing.
                val balance: Amount? = ModelSerializers.deserializeObject(jsonObject.optJSONObject("balance"),
                    Amount.SERIALIZER
                )
                    ?: throw AppException("Balance not found")
                val transactionLimit: Amount? = ModelSerializers.deserializeObject(jsonObject.optJSONObject("transactionLimit"),
                    Amount.SERIALIZER
                )
                return SessionBalanceResponse(sessionData ?: "", balance, transactionLimit)
            }

            17 -> {
                try {
                    // A missing `sessionData` becomes an empty string, and a missing `order` stays
                    // null.
                    val sessionData: String? = JsonFieldReader.readString("sessionData",
                        jsonObject
                    )
                    val order: OrderRequest? = ModelSerializers.deserializeObject(jsonObject.optJSONObject("order"),
                        OrderRequest.SERIALIZER
                    )
                    return SessionSetupRequest(sessionData ?: "", order)
                } catch (e: JSONException) {
                    throw ModelSerializationException(
                        SessionSetupRequest::class.java, e)
                }
            }

            19 -> {
                // Fields 19 and the `else` branch read the same three keys and differ only in the
                // model class built. Absent keys are passed on as null values.
                val type: String? = JsonFieldReader.readString("type",
                    jsonObject
                )
                val checkoutAttemptId: String? = JsonFieldReader.readString("checkoutAttemptId", jsonObject)
                val issuer: String? = JsonFieldReader.readString("issuer",
                    jsonObject
                )
                return EPSPaymentMethod(type, checkoutAttemptId, issuer)
            }

            else -> {
                val type: String? = JsonFieldReader.readString("type",
                    jsonObject
                )
                val checkoutAttemptId: String? = JsonFieldReader.readString("checkoutAttemptId", jsonObject)
                val issuer: String? = JsonFieldReader.readString("issuer",
                    jsonObject
                )
                return OnlineBankingSKPaymentMethod(type, checkoutAttemptId, issuer)
            }
        }
    }

    /**
     * Each branch casts to the class that `parseModel` builds for the same variant. Passing
     * another model type throws `ClassCastException` before any JSON is built.
     */
    override fun toJson(modelObject: ModelObject): JSONObject? {
        when (this.variant) {
            14 -> {
                modelObject as OrderStatusResponse
                val jsonObject = JSONObject()
                try {
                    // `putOpt` skips null values, so a null `remainingAmount` is left out of the
                    // output rather than written as JSON null.
                    jsonObject.putOpt("paymentMethods",
                        ModelSerializers.serializeList(modelObject.paymentMethods, OrderPaymentMethod.SERIALIZER))
                    jsonObject.putOpt("remainingAmount", ModelSerializers.serializeObject(modelObject.remainingAmount, Amount.SERIALIZER))
                    return jsonObject
                } catch (e: JSONException) {
                    throw ModelSerializationException(
                        OrderStatusResponse::class.java, e)
                }
            }

            16 -> {
                modelObject as SessionBalanceResponse
                val jsonObject = JSONObject()
                try {
                    // A `sessionData` defaulted to an empty string during parsing is written back
                    // as an empty string, not omitted, because only nulls are skipped.
                    jsonObject.putOpt("sessionData", modelObject.sessionData)
                    jsonObject.putOpt("balance",
                        ModelSerializers.serializeObject(modelObject.balance, Amount.SERIALIZER))
                    jsonObject.putOpt(
                        "transactionLimit",
                        ModelSerializers.serializeObject(modelObject.transactionLimit, Amount.SERIALIZER)
                    )
                    return jsonObject
                } catch (e: JSONException) {
                    throw ModelSerializationException(
                        SessionBalanceResponse::class.java, e)
                }
            }

            17 -> {
                modelObject as SessionSetupRequest
                val jsonObject = JSONObject()
                try {
                    jsonObject.putOpt("sessionData", modelObject.sessionData)
                    jsonObject.putOpt("order",
                        ModelSerializers.serializeObject(modelObject.order, OrderRequest.SERIALIZER))
                    return jsonObject
                } catch (e: JSONException) {
                    throw ModelSerializationException(
                        SessionSetupRequest::class.java, e)
                }
            }

            19 -> {
                modelObject as EPSPaymentMethod
                try {
                    val jsonObject = JSONObject()
                    // Null `type`, `checkoutAttemptId` or `issuer` values are omitted from the
                    // object.
                    jsonObject.putOpt("type", modelObject.type)
                    jsonObject.putOpt("checkoutAttemptId", modelObject.checkoutAttemptId)
                    jsonObject.putOpt("issuer", modelObject.issuer)
                    return jsonObject
                } catch (e: JSONException) {
                    throw ModelSerializationException(EPSPaymentMethod::class.java, e)
                }
            }

            else -> {
                modelObject as OnlineBankingSKPaymentMethod
                try {
                    val jsonObject = JSONObject()
                    jsonObject.putOpt("type", modelObject.type)
                    jsonObject.putOpt("checkoutAttemptId", modelObject.checkoutAttemptId)
                    jsonObject.putOpt("issuer", modelObject.issuer)
                    return jsonObject
                } catch (e: JSONException) {
                    throw ModelSerializationException(OnlineBankingSKPaymentMethod::class.java, e)
                }
            }
        }
    }

    override fun getDefaultList(): Any? {
        // Each variant from 2 to 10 maps to one static call. Variants 1, 11, 27 and every other
        // value share the `else` call.
        when (this.variant) {
            2 -> {
                val list = EmptyLists.list
                return zzpc.zzl()
            }

            3 -> {
                val list = EmptyLists.list
                return zzpc.zzT()
            }

            4 -> {
                val list = EmptyLists.list
                return zzpc.zzI()
            }

            5 -> {
                val list = EmptyLists.list
                return zzpc.zzag()
            }

            6 -> {
                val list = EmptyLists.list
                return zzqm.zzf()
            }

            7 -> {
                val list = EmptyLists.list
                return zzpc.zzae()
            }

            8 -> {
                val list = EmptyLists.list
                return zzpc.zzab()
            }

            9 -> {
                val list = EmptyLists.list
                return zzpu.zzb()
            }

            10 -> {
                val list = EmptyLists.list
                return zzqp.zzg()
            }

            else -> {
                val list = EmptyLists.list
                return zzqv.zza()
            }
        }
    }

    override fun get(): Any? {
        // Variant 22 builds a scheduler configuration. Every other variant returns the performance
        // `SessionManager` singleton.
        when (this.variant) {
            22 -> {
                val limits = Limits(24)
                val map = HashMap<Priority, BackoffConfig>()
                val flags: Set<Flag>? = Collections.emptySet()
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                // DEFAULT and HIGHEST share the same empty, immutable flag set and differ only in
                // their first value.
                map[Priority.DEFAULT] = BackoffConfig(30000L, 86400000L, flags)
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.HIGHEST] = BackoffConfig(1000L, 86400000L, flags)
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                // VERY_LOW gets an unmodifiable set containing only `DEVICE_IDLE`, and both of its
                // values are the same.
                val idleFlags: Set<Flag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(Flag.DEVICE_IDLE)))
                if (idleFlags == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.VERY_LOW] = BackoffConfig(86400000L, 86400000L, idleFlags)
                // The map has three entries, so this passes only while `Priority` has at most
                // three constants. Adding a constant without adding its entry makes `get()` throw
                // `IllegalStateException`.
                check(map.keys.size >= Priority.values().size) { "Not all priorities have been configured" }
                return SchedulerConfig(limits, map)
            }

            else -> {
                // `getInstance()` returns the process-wide instance, so every call hands back the
                // same object after passing it to `ka.b_2.h`.
                val sessionManager: SessionManager = SessionManager.getInstance()
                ka.b_2.h(sessionManager)
                return sessionManager
            }
        }
    }
}
