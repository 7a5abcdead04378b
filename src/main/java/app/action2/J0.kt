/*
 * Builds an update block that overwrites a gift card input's expiry date with the given raw
 * string.
 */
package app.action2

import app.giftcard.GiftCardInputData

/** Puts the expiry date field's raw value in the input. */
class J0(private val rawValue: String, private val kind: Int) : (GiftCardInputData) -> Unit {
    override fun invoke(inputData: GiftCardInputData) {
        inputData.expiryDate = rawValue
    }
}
