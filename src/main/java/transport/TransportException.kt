package transport

/** Thrown for a transport name that no transport has. */
class TransportException(message: String) : Exception(message)
