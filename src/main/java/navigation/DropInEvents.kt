package navigation

import com.adyen.checkout.core.Environment
import com.adyen.checkout.sessions.core.SessionModel

/** What happens in a drop-in, for the drop-in activity to act on. */
sealed class DropInEvent

/** The shopper submitted the component's state [payload]. */
class PayloadEvent(val payload: Any?) : DropInEvent()

/** The payment methods are to be shown again. */
object RefreshEvent : DropInEvent()

/** The order [first] is cancelled; [second] tells whether the shopper cancelled the drop-in. */
class PairEvent(val first: Any?, val second: Boolean) : DropInEvent()

/** The shopper cancelled the drop-in. */
object CancelEvent : DropInEvent()

/** The drop-in goes to [detail]. */
class ActionEvent(val detail: Any?) : DropInEvent()

/** A destination that shows [value]. */
class ValueDetail(val value: Any?)

/** The payment methods list. */
object PlainDetail

/** The end of the drop-in's navigation. */
object TerminalDetail

/** The session service was connected: the session to run it with. */
class SessionStartEvent(
    val sessionModel: SessionModel,
    val clientKey: String,
    val environment: Environment,
    val analyticsManager: Any,
    val enabled: Boolean,
) : DropInEvent()
