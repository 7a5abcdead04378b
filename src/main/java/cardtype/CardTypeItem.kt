package cardtype

/** A card brand the shopper can pick. */
data class CardTypeItem(val cardBrand: String)
