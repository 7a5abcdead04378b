/*
 * The gift card input model, whose PIN and expiry date start empty, and a delegate alias over it.
 */
package app.giftcard

/** What the shopper typed into the gift card view. */
class GiftCardInputData {
    var pin = ""
    var expiryDate = ""
}

typealias DefaultGiftCardDelegate = app.common.InputDelegate<GiftCardInputData>
