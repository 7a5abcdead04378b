package jsonfields

/**
 * Gives the JSON field reader a second package name; it has no code of its own.
 */
typealias JsonFieldReader = json.JsonFieldReader
