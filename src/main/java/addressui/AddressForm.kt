package addressui

/** A form field's current text. */
class FieldState(val value: String)

/** The address form's fields as the shopper filled them in. */
class AddressForm(
    val postalCode: FieldState,
    val street: FieldState,
    val stateOrProvince: FieldState,
    val houseNumberOrName: FieldState,
    val apartmentSuite: FieldState,
    val city: FieldState,
    val country: FieldState,
)

/** How the address form is configured: which countries it offers. */
sealed class AddressParams

/** A full address form offering the supported countries (all when the list is empty), [defaultCountryCode] selected. */
class CountryFilter(val supportedCountryCodes: List<String>, val defaultCountryCode: String?) : AddressParams()

/** An address looked up by the shopper: every country is offered and none is selected. */
object NoFilter : AddressParams()

/** A country or state as the form's list shows it. */
data class SelectableItem(val name: String, val id: String, val isSelected: Boolean)
