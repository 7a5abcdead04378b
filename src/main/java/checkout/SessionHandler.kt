package checkout

import api.SessionApi
import com.adyen.checkout.sessions.core.SessionModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** Runs a session's calls through [sessionApi] and keeps its latest session data. */
class SessionHandler(
    val sessionApi: SessionApi,
    val sessionModel: SessionModel,
    val isFlowTakenOver: Boolean,
    val analyticsManager: Any,
) {
    private val data = MutableStateFlow(sessionModel.sessionData)

    val sessionData = data.filterNotNull()
}
