package T4

/** A gift card's fields as the card encryption gives them. */
data class GiftCardDetails(val number: String?, val cvc: String?, val expiryMonth: String?, val expiryYear: String?)
