package jsonarrays

/**
 * Gives the list codec a second package name; it has no code of its own.
 */
typealias JsonListCodec = jsonarray.JsonListCodec
