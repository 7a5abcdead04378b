/*
 * Implements a FlowCollector whose emit switches on kind and casts the captured target and each
 * emitted value to the types that branch needs. STOP values end a session or advanced drop-in
 * service with a "cancelled" StopResult. Other branches refresh a file data store unless it is
 * final, log and send session-data-changed results, forward service events to a callback, route
 * navigation events to the drop-in activity, and store new session data in a repository. Starting
 * a session builds an HTTP client and session handler, attaches both to the activity's service,
 * and then launches a setup task. A target of the wrong type fails at the cast.
 */
package app.dropin.flow

import api.SessionApi

import app.dropin.model.SessionKind

import callback.EventCallback

import checkout.SessionHandler

import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.adyen.checkout.flutter.dropIn.advanced.AdvancedDropInService
import com.adyen.checkout.flutter.dropIn.session.SessionDropInService
import com.google.crypto.tink.shaded.protobuf.X_2

import datastore.FileDataStore
import datastore.FinalState

import dropin.ServiceEvent
import dropin.SessionDataChangedResult
import dropin.SessionSetupTask
import dropin.StopResult

import http.HttpClient

import kotlinx.coroutines.flow.FlowCollector

import logging.LogLevel
import logging.LogProvider

import navigation.ActionEvent
import navigation.CancelEvent
import navigation.DropInEvent
import navigation.PairEvent
import navigation.PayloadEvent
import navigation.PlainDetail
import navigation.RefreshEvent
import navigation.SessionStartEvent
import navigation.TerminalDetail
import navigation.ValueDetail

import network.UrlResolver

import service.SessionServiceContract

import sessions.ChangeReason
import sessions.SessionData
import sessions.SessionRepository

import tasks.CoroutineLauncher

import text.Strings

class SessionFlowCollector(target: Any?, kind: Int) : FlowCollector<Any?> {
    /**
     * Values 0 to 5 have their own branches. Any other value uses the advanced-service stop branch
     * at the end.
     */
    val kind = kind
    val target = target

    override suspend fun emit(value: Any?) {
        val source = this.target
        when (this.kind) {
            0 -> {
                // Only STOP is handled. Any other SessionKind throws NoWhenBranchMatchedException.
                when (value as SessionKind) {
                    SessionKind.STOP -> {
                        (source as SessionDropInService).m(StopResult("cancelled"))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val controller = source as FileDataStore
                // A store already in a final state is not read again, so nothing happens for this
                // value.
                val isFinal = controller.state.current() is FinalState
                if (!isFinal) {
                    controller.readState(true)
                }
            }
            2 -> {
                val payload = value as String
                val service = source as com.adyen.checkout.dropin.SessionDropInService
                val level = LogLevel.DEBUG
                // The tag and message are built only when DEBUG logging is enabled. The result
                // below is sent either way.
                if (LogProvider.instance.isLoggable(level)) {
                    // Log tag derived from the service's class name.
                    val name = service.javaClass.name
                    val outerName = Strings.splitOnChar(name, '$')
                    val simpleName = Strings.splitOnCharOrDefault('.', outerName, outerName)
                    // An empty simple name falls back to the full class name. The tag always
                    // starts with "CO.".
                    val tag = "CO." + if (simpleName.length == 0) name else Strings.stripSuffix(simpleName, "Kt")
                    LogProvider.instance.log(level, tag, X_2.g("Sending session data changed result - ", payload), null)
                }
                service.sendSessionResult(SessionDataChangedResult(payload))
            }
            3 -> {
                val data = value as ServiceEvent
                (source as EventCallback).invoke(data)
            }
            4 -> {
                val event = value as DropInEvent
                val activity = source as DropInActivity
                // Types are checked in the order listed. An event that matches none of them, or an
                // ActionEvent with some other detail type, does nothing.
                when {
                    event is PayloadEvent -> activity.t(event.payload)
                    event is RefreshEvent -> {
                        activity.u(false)
                        // The two calls run in this order on every refresh.
                        activity.x()
                    }
                    event is PairEvent -> activity.q(event.first, event.second)
                    event is CancelEvent -> activity.E("Canceled by user")
                    event is ActionEvent -> {
                        val detail = event.detail
                        if (detail is ValueDetail) {
                            activity.v(detail.value)
                        } else if (detail is PlainDetail) {
                            activity.x()
                        } else if (detail is TerminalDetail) {
                            activity.y()
                        }
                    }
                    event is SessionStartEvent -> {
                        // If the activity's service does not implement the contract, the start
                        // event is ignored.
                        val service = activity.c as? SessionServiceContract
                        if (service != null) {
                            val sessionModel = event.sessionModel
                            // The contract is then cast to the concrete session service, which
                            // throws if the implementation is another class.
                            val dropInService = service as com.adyen.checkout.dropin.SessionDropInService
                            val clientKey = event.clientKey
                            val environment = event.environment
                            val analyticsManager = event.analyticsManager
                            // Endpoints are chosen from the event's environment before the client
                            // is created.
                            val urls = UrlResolver.resolve(environment)
                            val httpClient = HttpClient(urls, 3)
                            val enabled = event.enabled
                            // Both fields are assigned before the setup task is launched with the
                            // same service.
                            dropInService.f = SessionHandler(SessionApi(httpClient, clientKey, false), sessionModel, enabled, analyticsManager)
                            dropInService.g = enabled
                            CoroutineLauncher.launch(dropInService, null, null, SessionSetupTask(dropInService, null), 3)
                        }
                    }
                }
            }
            5 -> {
                val state = value as SessionData
                val repo = source as SessionRepository
                // The repository holds the new data before the change is reported with its id and
                // the GENERAL reason.
                repo.sessionData = state
                repo.onSessionChanged(state.details.id, ChangeReason.GENERAL)
            }
            else -> {
                // Mirrors kind 0 but for the advanced service, and any value other than STOP
                // throws in the same way.
                when (value as SessionKind) {
                    SessionKind.STOP -> {
                        (source as AdvancedDropInService).m(StopResult("cancelled"))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
