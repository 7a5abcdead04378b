/*
 * A fixed table of supported currency codes with their minor-unit digit counts, for example JPY 0,
 * EUR 2 and KWD 3.
 */
package checkout

import errors.CheckoutException

/** The currencies the checkout takes, each with the digits of its minor unit. */
enum class CheckoutCurrency(val fractionDigits: Int) {
    AED(2), AUD(2), BGN(2), BHD(3), BRL(2), CAD(2), CHF(2), CLP(2), CNY(2), CZK(2), DKK(2), EUR(2), GBP(2), HKD(2), HUF(2),
    IDR(0), ILS(2), INR(2), ISK(2), JOD(3), JPY(0), KRW(0), KWD(3), MXN(2), MYR(2), NOK(2), NZD(2), OMR(3), PHP(2), PLN(2),
    RON(2), SAR(2), SEK(2), SGD(2), THB(2), TRY(2), TWD(2), USD(2), VND(0), ZAR(2);

    companion object {
        /**
         * Matches the code against constant names exactly and case-sensitively, so 'eur' throws
         * CheckoutException just as an unlisted code does.
         */
        @JvmStatic
        fun find(currencyCode: String): CheckoutCurrency =
            entries.firstOrNull { it.name == currencyCode } ?: throw CheckoutException("Currency $currencyCode not supported")
    }
}
