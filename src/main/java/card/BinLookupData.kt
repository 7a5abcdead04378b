package card

/** A card brand that a BIN lookup found, by its brand name. */
data class BinLookupData(val value: String)
