package logging

typealias LogLevel = K4.a

object LoggerRegistry {
    val logger: K4.b get() = K4.b.b

    val instance: K4.b get() = K4.b.b
}

typealias LogProvider = LoggerRegistry

typealias Logger = LoggerRegistry
