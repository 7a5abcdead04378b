package parcels

/** Where analytics come from: drop-in, or the component of a payment method type. */
class ParcelReader(val isDropIn: Boolean, val paymentMethodType: String?)
