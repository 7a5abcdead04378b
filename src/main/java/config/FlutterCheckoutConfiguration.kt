/*
 * Derives the Google Pay settings from a Google Pay configuration and a payment method; request
 * options that of does not set keep their defaults.
 */
package config

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.core.Environment
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import com.google.android.gms.wallet.WalletConstants
import errors.CheckoutException

/** The Google Pay component's settings: the checkout's and Google Pay's environments, and what its Google Pay requests ask for. */
data class FlutterCheckoutConfiguration(
    val environment: Environment,
    val clientKey: String,
    val googlePayEnvironment: Int,
    val amount: Amount,
    val totalPriceStatus: String,
    val countryCode: String?,
    val merchantAccount: String,
    val merchantInfo: MerchantInfo?,
    val allowedCardNetworks: List<String>,
    val allowedAuthMethods: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS"),
    val allowPrepaidCards: Boolean = false,
    val allowCreditCards: Boolean? = null,
    val assuranceDetailsRequired: Boolean? = null,
    val emailRequired: Boolean = false,
    val existingPaymentMethodRequired: Boolean = false,
    val shippingAddressRequired: Boolean = false,
    val shippingAddressParameters: ShippingAddressParameters? = null,
    val billingAddressRequired: Boolean = false,
    val billingAddressParameters: BillingAddressParameters? = null,
    val checkoutOption: String? = null,
) {
    /**
     * NETWORKS and of are shared, and of is static for Java callers.
     */
    companion object {
        // The Google Pay networks of the checkout's card brands.
        private val NETWORKS = mapOf("amex" to "AMEX", "discover" to "DISCOVER", "interac_card" to "INTERAC", "jcb" to "JCB", "mc" to "MASTERCARD", "visa" to "VISA")

        /** The settings of [paymentMethod] under [configuration]: without an amount the total is not yet known; without brands every network is allowed. */
        @JvmStatic
        fun of(configuration: GooglePayConfiguration, paymentMethod: PaymentMethod): FlutterCheckoutConfiguration {
            // A missing gateway merchant id, or a missing payment method configuration, throws
            // before anything is built.
            val merchantAccount = paymentMethod.configuration?.gatewayMerchantId ?: throw CheckoutException("GooglePay merchantAccount not found")
            // The TEST environment maps to Google Pay's test environment, and every other
            // environment to production. With no amount, an empty Amount is used and the status
            // says the price is not yet known. Brands map through NETWORKS: ["visa", "mc",
            // "maestro"] gives ["VISA", "MASTERCARD"], and unknown brands drop out. Null brands
            // allow all six networks, but an empty brand list maps to an empty list and allows
            // none. A null merchant id leaves merchantInfo null.
            return FlutterCheckoutConfiguration(
                environment = configuration.getEnvironment(),
                clientKey = configuration.getClientKey(),
                googlePayEnvironment = if (configuration.getEnvironment() == Environment.TEST) WalletConstants.ENVIRONMENT_TEST else WalletConstants.ENVIRONMENT_PRODUCTION,
                amount = configuration.amount ?: Amount(),
                totalPriceStatus = if (configuration.amount == null) "NOT_CURRENTLY_KNOWN" else "FINAL",
                countryCode = configuration.countryCode,
                merchantAccount = merchantAccount,
                merchantInfo = paymentMethod.configuration.merchantId?.let { MerchantInfo(null, it) },
                allowedCardNetworks = paymentMethod.brands?.mapNotNull { NETWORKS[it] } ?: NETWORKS.values.toList(),
            )
        }
    }
}
