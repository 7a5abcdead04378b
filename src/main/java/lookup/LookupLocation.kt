package lookup

/**
 * Enum with a single constant, FROM_REFLECTION.
 */
enum class LookupLocation { FROM_REFLECTION }
