package kb

/**
 * Gives the model serializers a second package name; it has no code of its own.
 */
typealias ModelSerializers = serialization.ModelSerializers
