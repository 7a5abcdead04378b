/*
 * Carries the payment plugin's calls between native code and Dart over Flutter message channels.
 * PlatformApiCodec writes each enum as a type code plus its ordinal and each data class as a type
 * code plus a field list, and reads them back the same way. setUpMethod registers a handler for
 * each method of the three platform interfaces, turning Dart's argument list into a call and
 * answering with a one-element list or a wrapped error. callDart makes the reverse calls and turns
 * Dart's reply into a Result. Channel names, type codes and field orders must match the Dart side
 * exactly.
 */
package payment.card.model

import component.BinLookupEntry
import component.ComponentEvent
import component.ComponentEventType
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import payment.NativeCallResult
import payment.NativeCallType

// The pigeon messages of the payment plugin's Dart side: its enums and data classes, each a type byte and a field list.

enum class EnvironmentDTO { TEST, EUROPE, UNITED_STATES, AUSTRALIA, INDIA, APSE }

/**
 * Like every enum here, it is sent as its ordinal, so reordering its entries changes the meaning
 * of values agreed with Dart.
 */
enum class AddressMode { FULL, POSTAL_CODE, NONE }

enum class FieldVisibility { SHOW, HIDE }

enum class InstantPaymentType { GOOGLE_PAY, APPLE_PAY, INSTANT }

enum class PaymentResultType { FINISHED, CANCELLED_BY_USER, ERROR }

data class Amount(val currency: String?, val value: Long)

data class AnalyticsOptions(val enabled: Boolean, val version: String)

data class Order(val pspReference: String, val orderData: String)

data class SessionDTO(val id: String, val sessionData: String, val paymentMethodsJson: String)

/**
 * Fields are sent in this order, and the codec reads them back by position.
 */
data class DropInConfigurationDTO(
    val environment: EnvironmentDTO,
    val clientKey: String,
    val countryCode: String,
    val amount: Amount?,
    val shopperLocale: String?,
    val analyticsOptionsDTO: AnalyticsOptions,
)

data class InstantPaymentConfigurationDTO(
    val instantPaymentType: InstantPaymentType,
    val environment: EnvironmentDTO,
    val clientKey: String,
    val countryCode: String,
    val amount: Amount?,
    val shopperLocale: String?,
    val analyticsOptionsDTO: AnalyticsOptions,
)

/**
 * Another name for CardComponentConfigurationDTO inside this module.
 */
internal typealias CardComponentConfiguration = CardComponentConfigurationDTO

/**
 * Extends the standard codec with the plugin's types under codes 129 to 148; any other value uses
 * the standard encoding.
 */
@Suppress("UNCHECKED_CAST")
private object PlatformApiCodec : StandardMessageCodec() {
    /**
     * The enums in code order: EnvironmentDTO is 129, AddressMode 130, FieldVisibility 131,
     * InstantPaymentType 132 and PaymentResultType 133, so the code minus 129 picks the list.
     */
    private val enums: List<List<Any>> = listOf(EnvironmentDTO.entries, AddressMode.entries, FieldVisibility.entries, InstantPaymentType.entries, PaymentResultType.entries)

    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        // Masks the signed byte, so code 146 arrives as -110 and still compares as 146.
        val code = type.toInt() and 0xff
        // Codes below 129 belong to the standard codec's own types.
        if (code < 129) return super.readValueOfType(type, buffer)
        // An enum's payload is its ordinal, and a null ordinal decodes to null; for example, code
        // 130 with 2 gives AddressMode.NONE.
        if (code < 129 + enums.size) return (readValue(buffer) as Int?)?.let { enums[code - 129][it] }
        if (code == 146) return (readValue(buffer) as Int?)?.let { ComponentEventType.entries[it] }
        // Every other known code carries a list of fields in declaration order.
        val f = readValue(buffer) as List<Any?>
        // A code with no case here throws IllegalArgumentException.
        return when (code) {
            // The standard codec may decode a number as Int or Long, so value goes through Number
            // to always give a Long.
            134 -> Amount(f[0] as String?, (f[1] as Number).toLong())
            135 -> AnalyticsOptions(f[0] as Boolean, f[1] as String)
            136 -> Order(f[0] as String, f[1] as String)
            137 -> SessionDTO(f[0] as String, f[1] as String, f[2] as String)
            138 -> DropInConfigurationDTO(f[0] as EnvironmentDTO, f[1] as String, f[2] as String, f[3] as Amount?, f[4] as String?, f[5] as AnalyticsOptions)
            // Eight fields, the last being the supported card types as a raw list.
            139 -> CardConfigurationDTO(f[0] as Boolean, f[1] as AddressMode, f[2] as Boolean, f[3] as Boolean, f[4] as Boolean, f[5] as FieldVisibility, f[6] as FieldVisibility, f[7] as List<*>)
            140 -> CardComponentConfigurationDTO(f[0] as EnvironmentDTO, f[1] as String, f[2] as String, f[3] as Amount?, f[4] as String?, f[5] as CardConfigurationDTO, f[6] as AnalyticsOptions)
            141 -> InstantPaymentConfigurationDTO(f[0] as InstantPaymentType, f[1] as EnvironmentDTO, f[2] as String, f[3] as String, f[4] as Amount?, f[5] as String?, f[6] as AnalyticsOptions)
            142 -> PaymentResultDTO(f[0] as PaymentResultType, f[1] as String?, f[2] as PaymentResultModelDTO?)
            143 -> PaymentResultModelDTO(f[0] as String?, f[1] as String?, f[2] as String?, f[3] as String?, f[4] as Order?)
            147 -> BinLookupEntry(f[0] as String)
            148 -> ComponentEvent(f[0] as ComponentEventType, f[1])
            else -> throw IllegalArgumentException("Message corrupted")
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // Finds the enum list that contains value, or -1; any value that is not an enum of those
        // five gives -1.
        val enumIndex = enums.indexOfFirst { value in it }
        val (code, fields) =
            when {
                // An enum goes out as 129 plus its list's index, with its ordinal as the payload:
                // FieldVisibility.HIDE becomes 131 and then 1.
                enumIndex >= 0 -> 129 + enumIndex to (value as Enum<*>).ordinal
                value is Amount -> 134 to listOf(value.currency, value.value)
                value is AnalyticsOptions -> 135 to listOf(value.enabled, value.version)
                value is Order -> 136 to listOf(value.pspReference, value.orderData)
                value is SessionDTO -> 137 to listOf(value.id, value.sessionData, value.paymentMethodsJson)
                value is DropInConfigurationDTO -> 138 to listOf(value.environment, value.clientKey, value.countryCode, value.amount, value.shopperLocale, value.analyticsOptionsDTO)
                value is CardConfigurationDTO ->
                    139 to listOf(value.holderNameRequired, value.addressMode, value.showStorePaymentField, value.showCvcForStoredCard, value.showCvc, value.kcpFieldVisibility, value.socialSecurityNumberFieldVisibility, value.supportedCardTypes)
                value is CardComponentConfigurationDTO ->
                    140 to listOf(value.environment, value.clientKey, value.countryCode, value.amount, value.shopperLocale, value.cardConfiguration, value.analyticsOptionsDTO)
                value is InstantPaymentConfigurationDTO ->
                    141 to listOf(value.instantPaymentType, value.environment, value.clientKey, value.countryCode, value.amount, value.shopperLocale, value.analyticsOptionsDTO)
                value is PaymentResultDTO -> 142 to listOf(value.type, value.reason, value.result)
                value is PaymentResultModelDTO -> 143 to listOf(value.sessionId, value.sessionData, value.sessionResult, value.resultCode, value.order)
                // NativeCallType and ComponentEventType are also sent as an ordinal alone, under
                // codes 144 and 146.
                value is NativeCallType -> 144 to value.ordinal
                value is NativeCallResult -> 145 to listOf(value.nativeCallType, value.tag, value.additionalData, value.paymentResult)
                value is ComponentEventType -> 146 to value.ordinal
                value is BinLookupEntry -> 147 to listOf(value.brand)
                value is ComponentEvent -> 148 to listOf(value.type, value.data)
                else -> return super.writeValue(stream, value)
            }
        // The code byte goes first, then the payload through writeValue again, so enums and
        // classes inside a field list get their own codes.
        stream.write(code)
        writeValue(stream, fields)
    }
}

/**
 * Every channel name is this prefix, a dot, and then the interface and method name.
 */
private const val CHANNEL_PREFIX = "dev.flutter.pigeon.adyen_checkout"

/** Registers [handle] on the channel of [api]'s method, or clears the channel when there is no api. */
private fun setUpMethod(messenger: BinaryMessenger, name: String, api: Any?, handle: (List<Any?>, BasicMessageChannel.Reply<Any?>) -> Unit) {
    val channel = BasicMessageChannel(messenger, "$CHANNEL_PREFIX.$name", PlatformApiCodec as MessageCodec<Any?>)
    // A null api passes a null handler, which removes any handler set on that channel before.
    channel.setMessageHandler(
        api?.let {
            BasicMessageChannel.MessageHandler { message, reply ->
                try {
                    // A message that is not a list becomes an empty one, so reading an argument
                    // throws and the error is replied like any other.
                    handle(message as? List<Any?> ?: emptyList(), reply)
                } catch (exception: Throwable) {
                    reply.reply(messaging.wrapError(exception))
                }
            }
        },
    )
}

/** The reply of a createSession call: a one-element list with the session, or the wrapped error. */
class SessionReplyCallback(val reply: BasicMessageChannel.Reply<Any?>) : (Result<SessionDTO>) -> Unit {
    /**
     * Dart tells success from failure by length: one element holds the session, three hold the
     * class name, the text and the cause.
     */
    override fun invoke(result: Result<SessionDTO>) {
        val error = result.exceptionOrNull()
        if (error != null) {
            reply.reply(messaging.wrapError(error))
        } else {
            reply.reply(listOf(result.getOrNull()))
        }
    }
}

/**
 * The native side of session creation; setUp binds it to its channel, or unbinds it when given
 * null.
 */
interface CheckoutPlatformInterface {
    fun createSession(sessionId: String, sessionData: String, configuration: Any?, callback: (Result<SessionDTO>) -> Unit)

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: CheckoutPlatformInterface?) {
            // The handler exists only when api is non-null, so api!! holds; the reply is sent once
            // the callback runs.
            setUpMethod(binaryMessenger, "CheckoutPlatformInterface.createSession", api) { args, reply ->
                api!!.createSession(args[0] as String, args[1] as String, args[2], SessionReplyCallback(reply))
            }
        }
    }
}

/**
 * Drop-in calls from Dart; each answers with an empty success once the call returns.
 */
interface DropInPlatformInterface {
    fun cleanUpDropIn()

    fun startDropInSessionPayment(dropInConfigurationDTO: DropInConfigurationDTO)

    fun startDropInAdvancedPayment(dropInConfigurationDTO: DropInConfigurationDTO, paymentMethodsResponse: String)

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: DropInPlatformInterface?) {
            setUpMethod(binaryMessenger, "DropInPlatformInterface.cleanUpDropIn", api) { _, reply ->
                api!!.cleanUpDropIn()
                // A one-element list holding null is the success reply of a method without a
                // result.
                reply.reply(listOf(null))
            }
            setUpMethod(binaryMessenger, "DropInPlatformInterface.startDropInSessionPayment", api) { args, reply ->
                api!!.startDropInSessionPayment(args[0] as DropInConfigurationDTO)
                reply.reply(listOf(null))
            }
            setUpMethod(binaryMessenger, "DropInPlatformInterface.startDropInAdvancedPayment", api) { args, reply ->
                api!!.startDropInAdvancedPayment(args[0] as DropInConfigurationDTO, args[1] as String)
                reply.reply(listOf(null))
            }
        }
    }
}

/**
 * Component calls from Dart, keyed by componentId; only setUpGooglePay answers later, through its
 * callback.
 */
interface ComponentPlatformInterface {
    fun onDispose(componentId: String)

    fun handleAction(actionResponse: Map<String?, Any?>?, componentId: String)

    /** Creates the Google Pay component of the session the plugin keeps; [callback] learns whether Google Pay can pay. */
    fun setUpGooglePay(configuration: InstantPaymentConfigurationDTO, componentId: String, callback: (Result<Boolean>) -> Unit)

    fun startGooglePay(componentId: String)

    companion object {
        fun setUp(binaryMessenger: BinaryMessenger, api: ComponentPlatformInterface?) {
            // The reply waits for the callback: an exception becomes the wrapped error, otherwise
            // the Boolean goes back in a one-element list.
            setUpMethod(binaryMessenger, "ComponentPlatformInterface.setUpGooglePay", api) { args, reply ->
                api!!.setUpGooglePay(args[0] as InstantPaymentConfigurationDTO, args[1] as String) { result ->
                    reply.reply(result.exceptionOrNull()?.let { messaging.wrapError(it) } ?: listOf(result.getOrNull()))
                }
            }
            setUpMethod(binaryMessenger, "ComponentPlatformInterface.startGooglePay", api) { args, reply ->
                api!!.startGooglePay(args[0] as String)
                reply.reply(listOf(null))
            }
            // The action arrives as a map decoded by the standard codec, and it may be null.
            setUpMethod(binaryMessenger, "ComponentPlatformInterface.handleAction", api) { args, reply ->
                api!!.handleAction(args[0] as Map<String?, Any?>?, args[1] as String)
                reply.reply(listOf(null))
            }
            setUpMethod(binaryMessenger, "ComponentPlatformInterface.onDispose", api) { args, reply ->
                api!!.onDispose(args[0] as String)
                reply.reply(listOf(null))
            }
        }
    }
}

/** Sends [args] to the Dart side's [method]; [callback] learns whether it got there. */
private fun callDart(binaryMessenger: BinaryMessenger, method: String, args: List<Any?>, callback: (Result<Unit>) -> Unit) {
    val channel = BasicMessageChannel(binaryMessenger, "$CHANNEL_PREFIX.$method", PlatformApiCodec as MessageCodec<Any?>)
    // Decodes the reply: null means no Dart handler answered, more than one element is an error of
    // code, message and details, and anything else is success.
    channel.send(args) { reply ->
        val list = reply as List<*>?
        callback(
            when {
                list == null -> Result.failure(FlutterException("channel-error", "Unable to establish connection on channel.", null))
                // Example: a reply of bad, oops and null fails with code bad and message oops,
                // while a reply holding only null succeeds.
                list.size > 1 -> Result.failure(FlutterException(list[0] as String, list[1] as String?, list[2]))
                else -> Result.success(Unit)
            },
        )
    }
}

/** The Dart side's checkout API, which the platform calls. */
class CheckoutFlutterInterface(private val binaryMessenger: BinaryMessenger) {
    /** Sends a drop-in's result to the Dart side. */
    fun onDropInResult(result: PaymentResultDTO, callback: (Result<Unit>) -> Unit) =
        callDart(binaryMessenger, "CheckoutFlutterInterface.onDropInResult", listOf(result), callback)
}

/** The Dart side's component API, which the platform calls. */
class ComponentFlutterInterface(private val binaryMessenger: BinaryMessenger) {
    /** Sends a component's result to the Dart side; [callback] learns whether it got there. */
    fun send(result: NativeCallResult, callback: (Result<Unit>) -> Unit) =
        callDart(binaryMessenger, "ComponentFlutterInterface.send", listOf(result), callback)

    /**
     * Forwards a component event to Dart, encoded under code 148 with its type and data.
     */
    fun onComponentCommunication(event: ComponentEvent, callback: (Result<Unit>) -> Unit) =
        callDart(binaryMessenger, "ComponentFlutterInterface.onComponentCommunication", listOf(event), callback)
}
