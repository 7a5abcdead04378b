/*
 * Turns a checkout configuration into Google Pay request objects. buildPaymentDataRequest fills in
 * the transaction info and, when the total is known, converts the minor-unit amount into a decimal
 * price string. It then adds the card method from buildCardParameters and serializes the whole
 * model into the JSON that the PaymentDataRequest carries. buildCardParameters is also called on
 * its own for readiness checks, and buildTokenizationRequest supplies the wallet options for the
 * payments client; none of these methods depends on the order in which they are called.
 */
package app.payment

import amounts.AmountFormatter
import checkout.CheckoutCurrency
import com.adyen.checkout.googlepay.internal.data.model.CardParameters
import com.adyen.checkout.googlepay.internal.data.model.GooglePayPaymentMethodModel
import com.adyen.checkout.googlepay.internal.data.model.PaymentDataRequestModel
import com.adyen.checkout.googlepay.internal.data.model.PaymentMethodTokenizationSpecification
import com.adyen.checkout.googlepay.internal.data.model.TokenizationParameters
import com.adyen.checkout.googlepay.internal.data.model.TransactionInfoModel
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import config.FlutterCheckoutConfiguration
import errors.CheckoutException
import logging.LogLevel
import logging.LoggerHolder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

object GooglePayRequestBuilder {
    /**
     * A single formatter is shared by every call. Locale.ROOT keeps '.' as the decimal separator
     * whatever the device locale is, and the pattern "0.##" drops trailing zeros, so 12.50 prints
     * as "12.5" and 1234.00 as "1234".
     */
    @JvmField
    val AMOUNT_FORMAT = DecimalFormat("0.##", DecimalFormatSymbols(Locale.ROOT))

    @JvmStatic
    fun buildPaymentDataRequest(configuration: FlutterCheckoutConfiguration): PaymentDataRequest {
        val merchantInfo = configuration.merchantInfo
        val transactionInfo = TransactionInfoModel(
            currencyCode = configuration.amount.currency,
            countryCode = configuration.countryCode,
            totalPriceStatus = configuration.totalPriceStatus,
            checkoutOption = configuration.checkoutOption,
        )
        // totalPrice is set only when the total is known; with status NOT_CURRENTLY_KNOWN the
        // transaction info is sent without a price.
        if (configuration.totalPriceStatus != "NOT_CURRENTLY_KNOWN") {
            val amount = configuration.amount
            val value = amount.value
            // The currency must be non-null whenever a price is set, because the !! throws on null
            // here.
            val currency = amount.currency!!
            // The code is uppercased, then every character outside A–Z is removed, so " eur " becomes
            // "EUR".
            val currencyCode = currency.uppercase(Locale.ROOT).replace(Regex("[^A-Z]"), "")
            // The fraction digits decide where the decimal point falls in the minor-unit value.
            // The checkout currency table is tried first and java.util.Currency only when that
            // lookup throws.
            val fractionDigits = try {
                CheckoutCurrency.find(currencyCode).fractionDigits
            } catch (e: CheckoutException) {
                val level = LogLevel.ERROR
                if (LoggerHolder.logger.isLoggable(level)) {
                    LoggerHolder.logger.log(
                        level, logTag(),
                        "$currencyCode is an unsupported currency. Falling back to information from java.util.Currency.",
                        e,
                    )
                }
                // The count stays 0 when java.util.Currency rejects the code or reports -1, so the
                // value is then read as whole units.
                var digits = 0
                try {
                    val defaultFractionDigits = Currency.getInstance(currencyCode).defaultFractionDigits
                    if (defaultFractionDigits >= 0) {
                        digits = defaultFractionDigits
                    }
                } catch (invalid: IllegalArgumentException) {
                    val errorLevel = LogLevel.ERROR
                    if (LoggerHolder.logger.isLoggable(errorLevel)) {
                        LoggerHolder.logger.log(
                            errorLevel, logTag(), "Could not determine fraction digits for $currencyCode", invalid,
                        )
                    }
                }
                digits
            }
            // With 2 fraction digits, a value of 1234 becomes 12.34; with 0 digits it stays 1234.
            val decimal = BigDecimal.valueOf(value, fractionDigits)
            // The amount is always rounded to two places with HALF_UP. With 3 fraction digits,
            // 12345 is 12.345 and becomes 12.35 before formatting.
            val rounded = decimal.setScale(2, RoundingMode.HALF_UP)
            transactionInfo.totalPrice = AMOUNT_FORMAT.format(rounded)
        }
        val allowedPaymentMethods = buildCardParameters(configuration)
        // Arguments are positional, and transactionInfo is passed after its totalPrice may have
        // been set above.
        val requestModel = PaymentDataRequestModel(
            2, 0, merchantInfo, allowedPaymentMethods, transactionInfo,
            configuration.emailRequired, configuration.shippingAddressRequired,
            configuration.shippingAddressParameters,
        )
        val json = PaymentDataRequestModel.SERIALIZER.serialize(requestModel).toString()
        val paymentDataRequest = PaymentDataRequest()
        // fromJson is set so that the JSON string below carries the whole request.
        paymentDataRequest.fromJson = true
        paymentDataRequest.requestJson = json
        return paymentDataRequest
    }

    // "CO." followed by the simple name of the logging class, without a trailing "Kt".
    private fun logTag(): String {
        // For the class name amounts.AmountFormatter, the text before any '$' is kept and the text
        // after the last '.' gives AmountFormatter, so the tag is CO.AmountFormatter. An empty
        // simple name falls back to the full class name.
        val name = AmountFormatter::class.java.name
        val outerName = name.substringBefore('$')
        val simpleName = outerName.substringAfterLast('.', outerName)
        return "CO." + if (simpleName.length != 0) simpleName.removeSuffix("Kt") else name
    }

    /**
     * The options carry only the configured Google Pay environment. checkAvailability passes them
     * to the PaymentsClient it creates.
     */
    @JvmStatic
    fun buildTokenizationRequest(configuration: FlutterCheckoutConfiguration): Wallet.WalletOptions = Wallet.WalletOptions(
        Wallet.WalletOptions.Builder(0).also {
            it.setEnvironment(configuration.googlePayEnvironment)
        }
    )

    /**
     * Returns exactly one CARD method whose token comes from a PAYMENT_GATEWAY spec naming "adyen"
     * and the configured merchant account. Both the payment data request and the readiness check
     * use it, so they describe the same card method.
     */
    @JvmStatic
    fun buildCardParameters(configuration: FlutterCheckoutConfiguration): List<GooglePayPaymentMethodModel> {
        // Arguments are positional, so their order has to follow the CardParameters constructor.
        val cardParameters = CardParameters(
            configuration.allowedAuthMethods,
            configuration.allowedCardNetworks,
            configuration.allowPrepaidCards,
            configuration.allowCreditCards,
            configuration.assuranceDetailsRequired,
            configuration.billingAddressRequired,
            configuration.billingAddressParameters,
        )
        val tokenizationParameters = TokenizationParameters("adyen", configuration.merchantAccount)
        val paymentMethodTokenizationSpecification = PaymentMethodTokenizationSpecification(
            "PAYMENT_GATEWAY",
            tokenizationParameters,
        )
        return listOf(
            GooglePayPaymentMethodModel(
                "CARD",
                cardParameters,
                paymentMethodTokenizationSpecification,
            )
        )
    }
}
