package checkout

typealias CheckoutConfiguration = com.adyen.checkout.components.core.CheckoutConfiguration

typealias CardTypeEnum = checkouttypes.CardTypeEnum
