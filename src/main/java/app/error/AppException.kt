/*
 * Unchecked exception with a message and optional cause; the one-argument form passes a null
 * JSONException cause.
 */
package app.error

import org.json.JSONException

open class AppException : RuntimeException {

    constructor(message: String): this(message, null as JSONException?)
    constructor(errorMessage: String, e: JSONException?): super(errorMessage, e)
    constructor(message: String, throwable: Throwable?): super(message, throwable)

}
