/*
 * Rebuilds a PaymentConfig from a Parcel field by field.
 */
package parcel

import android.os.Parcel
import android.os.Parcelable
import app.checkout.PaymentConfig
import java.util.Locale
import paymentoptions.CardTypeEnum

/** The creator of [PaymentConfig], the one kind (10) the code names. */
class ParcelCreator(val kind: Int) : Parcelable.Creator<PaymentConfig> {
    override fun createFromParcel(parcel: Parcel): PaymentConfig {
        val loader = PaymentConfig::class.java.classLoader
        // The read order must match the writer's; a null parcelable or string throws at !!, and
        // the card type is read only after a nonzero flag.
        return PaymentConfig(
            parcel.readSerializable() as Locale,
            parcel.readParcelable(loader)!!,
            parcel.readString()!!,
            parcel.readParcelable(loader)!!,
            parcel.readParcelable(loader)!!,
            if (parcel.readInt() == 0) null else CardTypeEnum.valueOf(parcel.readString()!!),
            parcel.readParcelable(loader)!!,
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<PaymentConfig>(size)
}
