package option

/** How an issuer list shows its issuers. */
enum class FieldOption { RECYCLER_VIEW, SPINNER_VIEW }
