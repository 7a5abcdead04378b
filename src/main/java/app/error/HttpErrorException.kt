package app.error

import com.adyen.checkout.core.internal.data.model.ErrorResponseBody

/**
 * Error carrying an HTTP status code and the deserialized error response body.
 */
class HttpErrorException(
    @JvmField val statusCode: Int,
    message: String,
    @JvmField val errorBody: ErrorResponseBody?
) : AppException(message) {
}
