/*
 * Every property is nullable, so components built from these parameters must handle a missing
 * value.
 */
package configuration

import checkouttypes.CardTypeEnum

/** A payment method's own configuration as its component's parameters are made from it. */
interface BcmcComponentParams {
    val showButton: Boolean?

    val enabled: Boolean?

    val cardResponseType: CardTypeEnum?
}
