package params

/** What the checkout session allows; [enabled] is whether the shopper may store the payment method. */
data class SessionParams(val enabled: Boolean?)

/** The settings drop-in imposes on the components it shows. */
class SessionSetup
