/*
 * Sends debug messages to one shared logger after an isLoggable check, so disabled debug output is
 * skipped. All the aliases name the same registry.
 */
package logging

typealias LogLevel = K4.a

object LoggerRegistry {
    /**
     * Both getters read the shared logger again on every access.
     */
    val logger: K4.b get() = K4.b.b

    val instance: K4.b get() = K4.b.b

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (logger.isLoggable(LogLevel.DEBUG)) logger.log(LogLevel.DEBUG, tag, msg, null)
    }
}

typealias LogProvider = LoggerRegistry

typealias Logger = LoggerRegistry

typealias LoggerHolder = LoggerRegistry
