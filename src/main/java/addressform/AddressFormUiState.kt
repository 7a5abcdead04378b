package addressform

/** What the address form shows: nothing, the postal code search, a search result, or the full form being edited. */
enum class AddressFormUiState { NONE, SEARCH, RESULT, EDIT }
