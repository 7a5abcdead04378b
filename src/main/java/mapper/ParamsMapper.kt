/*
 * Packs a checkout configuration, a locale and optional session parameters into MappedParams.
 */
package mapper

import com.adyen.checkout.components.core.CheckoutConfiguration
import java.util.Locale
import params.SessionParams
import params.SessionSetup

/** The parameters every component takes from the checkout configuration. */
data class CommonParams(val configuration: CheckoutConfiguration, val shopperLocale: Locale?)

/** The common parameters, and the session's parameters when the component runs in a session. */
data class MappedParams(val common: CommonParams, val session: SessionParams?)

class ParamsMapper {
    companion object {
        /**
         * The result is built from configuration, locale and sessionParams alone, so equal inputs
         * give equal data-class values.
         */
        @JvmStatic
        fun map(configuration: CheckoutConfiguration, locale: Locale?, dropInOverride: SessionSetup?, sessionParams: SessionParams?) =
            MappedParams(CommonParams(configuration, locale), sessionParams)
    }
}
