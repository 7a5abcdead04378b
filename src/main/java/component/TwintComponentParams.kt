package component

import checkouttypes.CardTypeEnum
import mapper.CommonParams

/** The parameters a Twint component runs with. */
data class TwintComponentParams(
    val common: CommonParams,
    val isSubmitButtonVisible: Boolean,
    val showStorePaymentField: Boolean,
    val actionHandlingMethod: CardTypeEnum,
)
