/*
 * Plain data types that the component code sends to the Dart side; their equality comes from data
 * classes.
 */
package component

/** What a component tells the Dart side: the event's type and its data. */
data class ComponentEvent(val type: ComponentEventType, val data: Any?)

enum class ComponentEventType { BIN_LOOKUP, BIN_VALUE }

/** A card brand that the BIN lookup found. */
data class BinLookupEntry(val brand: String)

/** How a payment ended: whether it succeeded and its result code. */
data class PaymentOutcome(val success: Boolean, val result: String?)
