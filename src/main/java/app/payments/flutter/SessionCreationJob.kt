/*
 * Sets up a checkout session for a request from the Flutter side. The incoming configuration DTO
 * is mapped to a Configuration according to its type, and its environment and client key configure
 * a session provider whose work runs on Dispatchers.IO. The outcome goes back through
 * sessionSource.reply, either as a wrapped error or as a one-element list holding a SessionDTO. On
 * success the serialized setup response and order are also stored in callback.sessionHolder. run
 * is a suspend function and must be called from a coroutine.
 */
package app.payments.flutter

import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.sessions.core.SessionSetupResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mapper.ConfigurationMapper

import messaging.wrapError

import payment.card.model.CardComponentConfiguration
import payment.card.model.DropInConfigurationDTO
import payment.card.model.InstantPaymentConfigurationDTO
import payment.card.model.InstantPaymentType
import payment.card.model.SessionDTO
import payment.card.model.SessionReplyCallback

import platform.CheckoutPlatformApi

import session.SessionHolder

class SessionCreationJob(
    private val sessionId: String,
    private val sessionType: String?,
    private val callback: CheckoutPlatformApi,
    private val source: Any?,
    private val sessionSource: SessionReplyCallback,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        // The id and sessionData of this model are read back when the reply DTO is built.
        val sessionModel = SessionModel(sessionId, sessionType)

        // Each supported DTO type has its own mapper; a card configuration is assembled field by
        // field, with the amount mapped only when present.
        val component: Configuration? =
            when (source) {
                is DropInConfigurationDTO -> ConfigurationMapper.mapToDropInConfiguration(source, callback.activity)

                is CardComponentConfiguration ->
                    ConfigurationMapper.mapToCardConfiguration(
                        source.cardConfiguration,
                        callback.activity,
                        source.shopperLocale,
                        ConfigurationMapper.mapToEnvironment(source.environment),
                        source.clientKey,
                        ConfigurationMapper.mapToAnalyticsConfiguration(source.analyticsOptionsDTO),
                        source.amount
                            ?.let { amount ->
                                ConfigurationMapper.mapToAmount(amount)
                            },
                    )

                is InstantPaymentConfigurationDTO ->
                    when (source.instantPaymentType) {
                        // Throwing here propagates out of run, so the caller sees the exception
                        // and no reply is sent.
                        InstantPaymentType.APPLE_PAY -> throw IllegalStateException("Apple Pay is not supported on Android.")

                        InstantPaymentType.GOOGLE_PAY -> ConfigurationMapper.mapToInstantPaymentConfiguration(source)

                        InstantPaymentType.INSTANT -> ConfigurationMapper.mapToInstantPaymentConfiguration(source)
                    }

                else -> null
            }

        // Any other source type ends the job here without sending a reply.
        if (component == null) {
            return
        }

        val environment = component.getEnvironment()
        val clientKey = component.getClientKey()

        val sessionProvider = Ab.j()
        sessionProvider.a = sessionModel
        sessionProvider.b = environment
        sessionProvider.c = clientKey
        sessionProvider.d = Dispatchers.IO
        sessionProvider.e = SessionHolder(B4.c_2(M4.g_2.a(environment), 3), clientKey, false)

        // The provider's d field is typed more loosely, hence the cast; it holds the
        // Dispatchers.IO set just above.
        val sessionResult =
            withContext(
                sessionProvider.d as CoroutineDispatcher,
                C7.a_2(sessionProvider, null),
            )

        when (sessionResult) {
            is B7.b_2 -> {
                // A failure result always carries an exception, so this branch replies with
                // wrapError of the session error.
                val result = Result.failure<SessionDTO>(sessionResult.a)
                val error = result.exceptionOrNull()
                val reply = sessionSource.reply
                if (error != null) {
                    reply.reply(wrapError(error))
                } else {
                    reply.reply(listOf(null))
                }
            }

            is B7.c_2 -> {
                val checkoutSession = sessionResult.a
                val sessionSetupResponse = checkoutSession.a
                // The setup response, optional order and payment methods are serialized to JSON
                // with their SERIALIZERs; absent ones become null.
                val sessionSetupResponseJson = SessionSetupResponse.SERIALIZER.serialize(sessionSetupResponse)
                val order = checkoutSession.b
                val orderJson = if (order != null) OrderRequest.SERIALIZER.serialize(order) else null
                val paymentMethodsApiResponse = sessionSetupResponse.paymentMethodsApiResponse
                val paymentMethodsJson =
                    if (paymentMethodsApiResponse != null) {
                        PaymentMethodsApiResponse.SERIALIZER.serialize(paymentMethodsApiResponse)
                    } else {
                        null
                    }

                val sessionHolder = callback.sessionHolder
                // These writes replace whatever the holder stored from an earlier session.
                sessionHolder.sessionSetupResponse = sessionSetupResponseJson
                sessionHolder.orderResponse = orderJson

                // Missing sessionData or payment methods become empty strings, so the DTO never
                // holds null for them.
                val sessionDto =
                    SessionDTO(
                        sessionModel.id,
                        sessionModel.sessionData ?: "",
                        paymentMethodsJson?.toString() ?: "",
                    )

                val result = Result.success(sessionDto)
                val error = result.exceptionOrNull()
                val reply = sessionSource.reply
                if (error != null) {
                    reply.reply(wrapError(error))
                } else {
                    reply.reply(listOf(sessionDto))
                }
            }
        }
    }
}
