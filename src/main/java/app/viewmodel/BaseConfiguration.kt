/*
 * Declares the values every payment configuration supplies; storePaymentMethod may be null, so
 * callers handle a missing choice.
 */
package app.viewmodel

import android.os.Parcelable
import com.adyen.checkout.core.Environment

/** A payment method's configuration: where it pays, with which client key, and whether it offers to store the payment method. */
abstract class BaseConfiguration : Parcelable {
    abstract val environment: Environment

    abstract val clientKey: String

    abstract val storePaymentMethod: Boolean?
}
