// Stand-in for the Adyen checkout SDK's AddressItem: a country or state the address form offers, by its code and name.
package com.adyen.checkout.ui.core.internal.data.model

data class AddressItem(val id: String?, val name: String?)
