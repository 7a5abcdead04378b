/*
 * Defines the results a drop-in service gives the drop-in and a suspend task that forwards session
 * data. ServiceResult is sealed, so every result is one of the four classes here, which
 * DropInPlatformApi maps to Dart results.
 */
package dropin

import com.adyen.checkout.dropin.SessionDropInService
import kotlinx.coroutines.CoroutineScope
import app.dropin.flow.SessionFlowCollector

/** An event for a drop-in service. */
interface ServiceEvent

/** What a drop-in service answers to the drop-in. */
sealed class ServiceResult

/** The payment finished with [result], its result code. */
class FinishedResult(val result: String?) : ServiceResult()

/** The payment failed for [reason]. The Int is the callers' leaked default-argument mask. */
class ErrorResult(val errorDialog: Any?, val reason: String?, @Suppress("UNUSED_PARAMETER") defaults: Int) : ServiceResult()

/** The drop-in stops for [reason]. */
class StopResult(val reason: String) : ServiceResult()

/** The session's data changed; the drop-in keeps going. */
class SessionDataChangedResult(val sessionData: String) : ServiceResult()

/** Sends each session data that the service's session handler gets to the drop-in. The second argument is the leaked continuation. */
class SessionSetupTask(private val service: SessionDropInService, @Suppress("UNUSED_PARAMETER") completion: Nothing?) : suspend (CoroutineScope) -> Unit {
    /**
     * requireNotNull throws IllegalArgumentException when service.f is null; otherwise collect
     * suspends while the sessionData flow emits, passing each value to a SessionFlowCollector.
     */
    override suspend fun invoke(scope: CoroutineScope) = requireNotNull(service.f).sessionData.collect(SessionFlowCollector(service, 2))
}
