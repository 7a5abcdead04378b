/*
 * Rebuilds Android Parcelable objects from a Parcel, with one creator class shared by a set of
 * model, checkout parameter and Google Pay request types, and the constructor int kind choosing
 * which type is produced. createFromParcel reads that kind's fields and builds the object through
 * its constructor or setters, and newArray allocates a typed array of nulls for the same kind.
 * Kinds 0 to 5 read a tagged layout through ParcelReader: a header gives an end position, each
 * field starts with an int tag, and tags with no case go to a skip helper. All other kinds read
 * their values by position, so their read order must match the order in which the writer put the
 * values into the parcel. Nested values are read in one of two ways: through readParcelable with
 * the outer class's class loader, or through the nested type's CREATOR after an int presence
 * marker.
 */
package app.parcel.model

import baseparams.BaseComponentParams
import cardparams.CardComponentParams
import bcmcparams.BcmcComponentParams
import simpleparams.SimpleComponentParams
import token.TokenHolder
import walletparams.WalletComponentParams
import extendedparams.ExtendedComponentParams
import googlepayparams.GooglePayComponentParams
import googlepayparams.OptionFlag
import googlepayparams.OptionMode
import googlepayparams.ShippingOption
import instrumentparams.InstrumentComponentParams
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.core.Environment
import com.adyen.checkout.core.internal.data.model.EmptyResponse
import com.adyen.checkout.core.internal.data.model.ErrorResponseBody
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import com.adyen.checkout.googlepay.internal.data.model.CardParameters
import com.adyen.checkout.googlepay.internal.data.model.GooglePayPaymentMethodModel
import com.adyen.checkout.googlepay.internal.data.model.IsReadyToPayRequestModel
import com.adyen.checkout.googlepay.internal.data.model.PaymentDataRequestModel
import com.adyen.checkout.googlepay.internal.data.model.PaymentMethodTokenizationSpecification
import com.adyen.checkout.googlepay.internal.data.model.TokenizationParameters
import com.adyen.checkout.googlepay.internal.data.model.TransactionInfoModel
import java.net.URL
import java.util.Locale
import parceling.ParcelReader
import checkoutconfig.CheckoutConfig
import checkouttypes.CardTypeEnum
import paymenttype.PaymentTypeEnum

// Shared creator; [kind] selects which parcelable type is read or allocated.
class ParcelCreatorImpl(@JvmField val kind: Int) : Parcelable.Creator<Object> {
  /**
   * Reads from the current data position of source, so the caller must already have placed it at
   * the start of this object. Nested CREATOR calls made from here continue in the same parcel and
   * move the same position forward, so after this returns, the next object in the parcel is read
   * from where this one stopped.
   */
  public override fun createFromParcel(source: Parcel): Object {
    // The kind number is fixed when the creator is constructed and only selects a branch. Every
    // kind not listed, negative ones included, falls through to the TransactionInfoModel branch at
    // the end.
    when (this.kind) {
      // TransferItem
      0 -> {
        // The value returned by readHeader is used as the absolute parcel position where this
        // object's fields stop. The while loop compares it with dataPosition, so the loop reads
        // fields until the position reaches or passes it.
        val end = ParcelReader.readHeader(source)
        var label: String? = null
        var ratio: Double = 0.0
        var count: Int = 0
        var note: String? = null
        var stamp: Long = 0L
        var level: Int = -1
        while (source.dataPosition() < end) {
          // Every field begins with one int. Int.toChar keeps only its low 16 bits, so only those
          // bits choose the branch below, while the full int is passed on to the ParcelReader
          // call.
          val field = source.readInt()
          // Tags can arrive in any order. If a tag appears twice, the later read overwrites the
          // earlier value in the local, so the last occurrence wins.
          when (field.toChar()) {
            '\u0003' -> {
              label = ParcelReader.readStringField(field, source)
            }
            '\u0004' -> {
              ratio = ParcelReader.readDoubleField(field, source)
            }
            '\u0002' -> {
              count = ParcelReader.readIntField(field, source)
            }
            '\u0005' -> {
              note = ParcelReader.readStringField(field, source)
            }
            '\u0006' -> {
              stamp = ParcelReader.readLongField(field, source)
            }
            '\u0007' -> {
              level = ParcelReader.readIntField(field, source)
            }
            else -> {
              // A tag with no case here is passed to skipUnknownField instead of failing the read.
              // The loop can only end if each reader call moves dataPosition forward.
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        // skipToEnd receives the same end once the loop exits and before the object is built.
        // Whatever follows this object in the parcel is then read from the position that this call
        // leaves.
        ParcelReader.skipToEnd(end, source)
        // The object is created with its no-argument constructor only after every field has been
        // read, and each value is then assigned through a property setter.
        val tmpResult = TransferItem()
        tmpResult.count = count
        tmpResult.label = label
        tmpResult.ratio = ratio
        tmpResult.note = note
        tmpResult.stamp = stamp
        tmpResult.level = level
        return tmpResult as Object
      }
      // ItemBundle
      1 -> {
        // Same tagged layout as TransferItem, but two fields hold nested parcelables. These are
        // read in place by readParcelableField, each with the CREATOR of the nested type.
        val end = ParcelReader.readHeader(source)
        var name: String? = null
        var range: RangeValue? = null
        var item: TransferItem? = null
        while (source.dataPosition() < end) {
          val field = source.readInt()
          when (field.toChar()) {
            '\u0002' -> {
              name = ParcelReader.readStringField(field, source)
            }
            '\u0005' -> {
              // The result is cast to RangeValue?, so a null from the reader is kept as null. An
              // object of any other class would throw ClassCastException at this cast.
              range = ParcelReader.readParcelableField(source, field, RangeValue.CREATOR) as RangeValue?
            }
            '\u0003' -> {
              // The item is read with TransferItem.CREATOR, which can be this same creator class
              // running the kind-0 branch for the nested object.
              item = ParcelReader.readParcelableField(source, field, TransferItem.CREATOR) as TransferItem?
            }
            else -> {
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        ParcelReader.skipToEnd(end, source)
        val tmpResult = ItemBundle()
        tmpResult.name = name
        tmpResult.item = item
        tmpResult.range = range
        return tmpResult as Object
      }
      // ClientInfo
      2 -> {
        // Both fields are optional strings. If neither tag appears, the ClientInfo is built with
        // clientId and clientName both null.
        val end = ParcelReader.readHeader(source)
        var clientId: String? = null
        var clientName: String? = null
        while (source.dataPosition() < end) {
          val field = source.readInt()
          when (field.toChar()) {
            '\u0003' -> {
              clientName = ParcelReader.readStringField(field, source)
            }
            '\u0002' -> {
              clientId = ParcelReader.readStringField(field, source)
            }
            else -> {
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        ParcelReader.skipToEnd(end, source)
        val tmpResult = ClientInfo()
        tmpResult.clientId = clientId
        tmpResult.clientName = clientName
        return tmpResult as Object
      }
      // RangeValue
      3 -> {
        // A RangeValue missing either tag keeps 0 for that bound. The values are stored exactly as
        // read.
        val end = ParcelReader.readHeader(source)
        var min: Long = 0L
        var max: Long = 0L
        while (source.dataPosition() < end) {
          val field = source.readInt()
          when (field.toChar()) {
            '\u0003' -> {
              max = ParcelReader.readLongField(field, source)
            }
            '\u0002' -> {
              min = ParcelReader.readLongField(field, source)
            }
            else -> {
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        ParcelReader.skipToEnd(end, source)
        val tmpResult = RangeValue()
        tmpResult.min = min
        tmpResult.max = max
        return tmpResult as Object
      }
      // KeyValue
      4 -> {
        val end = ParcelReader.readHeader(source)
        var key: String? = null
        var `value`: String? = null
        while (source.dataPosition() < end) {
          val field = source.readInt()
          when (field.toChar()) {
            '\u0003' -> {
              `value` = ParcelReader.readStringField(field, source)
            }
            '\u0002' -> {
              key = ParcelReader.readStringField(field, source)
            }
            else -> {
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        ParcelReader.skipToEnd(end, source)
        val tmpResult = KeyValue()
        tmpResult.key = key
        tmpResult.`value` = `value`
        return tmpResult as Object
      }
      // CompositeBundle
      5 -> {
        val end = ParcelReader.readHeader(source)
        var title: String? = null
        var subtitle: String? = null
        var range: RangeValue? = null
        var first: KeyValue? = null
        var second: KeyValue? = null
        while (source.dataPosition() < end) {
          val field = source.readInt()
          when (field.toChar()) {
            '\u0006' -> {
              second = ParcelReader.readParcelableField(source, field, KeyValue.CREATOR) as KeyValue?
            }
            '\u0002' -> {
              title = ParcelReader.readStringField(field, source)
            }
            '\u0003' -> {
              subtitle = ParcelReader.readStringField(field, source)
            }
            '\u0004' -> {
              range = ParcelReader.readParcelableField(source, field, RangeValue.CREATOR) as RangeValue?
            }
            '\u0005' -> {
              first = ParcelReader.readParcelableField(source, field, KeyValue.CREATOR) as KeyValue?
            }
            else -> {
              ParcelReader.skipUnknownField(field, source)
            }
          }
        }
        ParcelReader.skipToEnd(end, source)
        val tmpResult = CompositeBundle()
        tmpResult.title = title
        tmpResult.subtitle = subtitle
        tmpResult.range = range
        tmpResult.first = first
        tmpResult.second = second
        return tmpResult as Object
      }
      // BaseComponentParams
      6 -> {
        // From this kind on, the layout is untagged: there is no header and no end position, and
        // each read takes the next value. A missing or extra value on the writer side shifts every
        // later field in this object.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(BaseComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(BaseComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(BaseComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        // A nullable Boolean is stored as a presence int and then, only if that int is nonzero, a
        // value int. The ints 1, 0 give false and 1, 5 give true. A lone 0 gives null and no
        // second int is read, so the next int belongs to the next field.
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        // The nested values here go through readParcelable with this class's class loader. A value
        // of another class fails the cast to CheckoutConfig?, while null passes through.
        val tmpConfig = source.readParcelable<Parcelable>(BaseComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = BaseComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // CardComponentParams
      7 -> {
        // After the five shared values, this kind reads in order: the view type enum, the issuer
        // logo flag, the submit button flag, and the config. This order must match what the writer
        // used.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(CardComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(CardComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(CardComponentParams::class.java.classLoader) as Amount?
        val tmpViewType = source.readInt()
        // A nonzero marker is followed by the enum constant's name as a string. The !! throws on a
        // null string, and valueOf throws IllegalArgumentException for a name that PaymentTypeEnum
        // does not have.
        val tmpViewType_1 = if (tmpViewType == 0) null else PaymentTypeEnum.valueOf(source.readString()!!)
        val tmpHideIssuerLogos = source.readInt()
        val tmpHideIssuerLogos_1 = if (tmpHideIssuerLogos == 0) null else source.readInt() != 0
        val tmpIsSubmitButtonVisible = source.readInt()
        // The condition is written the other way round from the lines above, but it decodes the
        // same presence-then-value pair.
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible != 0) source.readInt() != 0 else null
        val tmpConfig = source.readParcelable<Parcelable>(CardComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = CardComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpViewType_1, tmpHideIssuerLogos_1,
            tmpIsSubmitButtonVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // ParcelImpl
      8 -> return ParcelImpl.CREATOR.createFromParcel(source) as Object
      // BcmcComponentParams
      9 -> {
        // Shares the first six reads with BaseComponentParams and then reads the config.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(BcmcComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(BcmcComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(BcmcComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        val tmpConfig = source.readParcelable<Parcelable>(BcmcComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpShowStorePaymentField = source.readInt()
        // The store payment field flag uses the same two-int nullable form as the submit button
        // flag.
        val tmpShowStorePaymentField_1 = if (tmpShowStorePaymentField == 0) null else source.readInt() != 0
        // A nonzero marker is followed by a CardTypeEnum constant's name. With a zero marker, the
        // action handling method is null and no string is read.
        val tmpActionHandlingMethod = source.readInt()
        // Here the submit button flag and config come before the store payment field flag and the
        // action handling method, an order that differs from CardComponentParams.
        val tmpActionHandlingMethod_1 = if (tmpActionHandlingMethod != 0) CardTypeEnum.valueOf(source.readString()!!) else null
        val tmpResult = BcmcComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpConfig, tmpShowStorePaymentField_1, tmpActionHandlingMethod_1)
        return tmpResult as Object
      }
      // SimpleComponentParams
      10 -> {
        // Same read sequence as BaseComponentParams. Changing one of these two layouts does not
        // change the other.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(SimpleComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(SimpleComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(SimpleComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        val tmpConfig = source.readParcelable<Parcelable>(SimpleComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = SimpleComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // TokenHolder
      11 -> {
        // The only value is one string, and it may be null if the writer wrote a null string.
        val tmpToken = source.readString()
        val tmpResult = TokenHolder(tmpToken)
        return tmpResult as Object
      }
      // Environment
      12 -> {
        // Both URLs are cast to the non-null type URL. A null serializable therefore makes the
        // cast throw instead of producing an Environment.
        val tmpBaseUrl = source.readSerializable() as URL
        val tmpAnalyticsUrl = source.readSerializable() as URL
        val tmpResult = Environment(tmpBaseUrl, tmpAnalyticsUrl)
        return tmpResult as Object
      }
      // WalletComponentParams
      13 -> {
        // Same read sequence as BaseComponentParams, ending with the config.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(WalletComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(WalletComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(WalletComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        val tmpConfig = source.readParcelable<Parcelable>(WalletComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = WalletComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // ExtendedComponentParams
      14 -> {
        // Same read sequence as CardComponentParams, including the PaymentTypeEnum view type, two
        // nullable flags and the config.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(ExtendedComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(ExtendedComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(ExtendedComponentParams::class.java.classLoader) as Amount?
        val tmpViewType = source.readInt()
        val tmpViewType_1 = if (tmpViewType == 0) null else PaymentTypeEnum.valueOf(source.readString()!!)
        val tmpHideIssuerLogos = source.readInt()
        val tmpHideIssuerLogos_1 = if (tmpHideIssuerLogos == 0) null else source.readInt() != 0
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible != 0) source.readInt() != 0 else null
        val tmpConfig = source.readParcelable<Parcelable>(ExtendedComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = ExtendedComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpViewType_1, tmpHideIssuerLogos_1,
            tmpIsSubmitButtonVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // EmptyResponse
      15 -> {
        // One int is read and discarded so that the position moves past it. EmptyResponse is built
        // without any value from the parcel.
        source.readInt()
        val tmpResult = EmptyResponse()
        return tmpResult as Object
      }
      // ErrorResponseBody
      16 -> {
        val tmpStatus = source.readInt()
        // status is a nullable Int using the presence-then-value form. The ints 1, 404 give status
        // 404, while a lone 0 gives null and the next read starts on errorCode.
        val tmpStatus_1 = if (tmpStatus == 0) null else source.readInt()
        // The four strings are read in the order errorCode, message, errorType, pspReference, and
        // each may be null.
        val tmpErrorCode = source.readString()
        val tmpMessage = source.readString()
        val tmpErrorType = source.readString()
        val tmpPspReference = source.readString()
        val tmpResult = ErrorResponseBody(tmpStatus_1, tmpErrorCode, tmpMessage, tmpErrorType, tmpPspReference)
        return tmpResult as Object
      }
      // BillingAddressParameters
      17 -> {
        val tmpFormat = source.readString()
        // There is no presence int here. The flag is a single int, where nonzero is true, so it is
        // never null. The format arrives as one string, unlike the allowed country codes list of
        // ShippingAddressParameters.
        val tmpIsPhoneNumberRequired = source.readInt() != 0
        val tmpResult = BillingAddressParameters(tmpFormat, tmpIsPhoneNumberRequired)
        return tmpResult as Object
      }
      // ShippingOption
      18 -> {
        // Both enums use a presence int followed by the constant's name. OptionFlag and OptionMode
        // throw on a name they do not have, and !! throws on a null string.
        val tmpButtonTheme = source.readInt()
        val tmpButtonTheme_1 = if (tmpButtonTheme == 0) null else OptionFlag.valueOf(source.readString()!!)
        val tmpButtonType = source.readInt()
        val tmpButtonType_1 = if (tmpButtonType == 0) null else OptionMode.valueOf(source.readString()!!)
        val tmpCornerRadius = source.readInt()
        // The corner radius is an Int behind a presence int.
        val tmpCornerRadius_1 = if (tmpCornerRadius != 0) source.readInt() else null
        val tmpResult = ShippingOption(tmpButtonTheme_1, tmpButtonType_1, tmpCornerRadius_1)
        return tmpResult as Object
      }
      // GooglePayComponentParams
      19 -> {
        // The longest positional layout here. Each nullable Boolean or Int takes one or two ints,
        // and each nested object takes a presence int and then its own fields. A misread anywhere
        // shifts every later value, through to the config at the end.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(GooglePayComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(GooglePayComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(GooglePayComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        val tmpMerchantAccount = source.readString()
        val tmpGooglePayEnvironment = source.readInt()
        // The Google Pay environment is a nullable Int: 0 gives null, and otherwise the following
        // int is the value.
        val tmpGooglePayEnvironment_1 = if (tmpGooglePayEnvironment == 0) null else source.readInt()
        val tmpTotalPriceStatus = source.readString()
        val tmpCountryCode = source.readString()
        val tmpInt = source.readInt()
        // Unlike readParcelable, MerchantInfo.CREATOR is called directly, so no class name is read
        // from the parcel. The writer must have written a presence int followed by MerchantInfo's
        // own fields.
        val tmpMerchantInfo = if (tmpInt == 0) null else MerchantInfo.CREATOR.createFromParcel(source)
        // createStringArrayList reads a count and then the strings, and returns null when the
        // stored count is negative. Both lists can therefore be null.
        val tmpAllowedAuthMethods = source.createStringArrayList()
        val tmpAllowedCardNetworks = source.createStringArrayList()
        val tmpAllowPrepaidCards = source.readInt()
        val tmpAllowPrepaidCards_1 = if (tmpAllowPrepaidCards == 0) null else source.readInt() != 0
        val tmpAllowCreditCards = source.readInt()
        val tmpAllowCreditCards_1 = if (tmpAllowCreditCards == 0) null else source.readInt() != 0
        val tmpAssuranceDetailsRequired = source.readInt()
        val tmpAssuranceDetailsRequired_1 = if (tmpAssuranceDetailsRequired == 0) null else source.readInt() != 0
        val tmpIsEmailRequired = source.readInt()
        val tmpIsEmailRequired_1 = if (tmpIsEmailRequired == 0) null else source.readInt() != 0
        val tmpExistingPaymentMethodRequired = source.readInt()
        val tmpExistingPaymentMethodRequired_1 = if (tmpExistingPaymentMethodRequired == 0) null else source.readInt() != 0
        val tmpShippingAddressRequired = source.readInt()
        val tmpShippingAddressRequired_1 = if (tmpShippingAddressRequired == 0) null else source.readInt() != 0
        val tmpShippingAddressParametersFlag = source.readInt()
        // ShippingAddressParameters is read inline behind its own presence int, exactly like
        // MerchantInfo.
        val tmpShippingAddressParameters = if (tmpShippingAddressParametersFlag == 0) null else ShippingAddressParameters.CREATOR.createFromParcel(source)
        val tmpBillingAddressRequired = source.readInt()
        val tmpBillingAddressRequired_1 = if (tmpBillingAddressRequired == 0) null else source.readInt() != 0
        // Here the presence int is read inside the condition rather than into a named local, but
        // the rule is the same: 0 gives null, and otherwise BillingAddressParameters.CREATOR reads
        // the fields.
        val tmpBillingAddressParameters = if (source.readInt() == 0) null else BillingAddressParameters.CREATOR.createFromParcel(source)
        val tmpCheckoutOption = source.readString()
        val tmpInt_1 = source.readInt()
        // The button styling value has type ShippingOption and is decoded by the kind-18 branch's
        // layout: two nullable enums and a nullable corner radius.
        val tmpGooglePayButtonStyling = if (tmpInt_1 == 0) null else ShippingOption.CREATOR.createFromParcel(source)
        val tmpConfig = source.readParcelable<Parcelable>(GooglePayComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = GooglePayComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpMerchantAccount, tmpGooglePayEnvironment_1, tmpTotalPriceStatus,
            tmpCountryCode, tmpMerchantInfo, tmpAllowedAuthMethods, tmpAllowedCardNetworks,
            tmpAllowPrepaidCards_1, tmpAllowCreditCards_1, tmpAssuranceDetailsRequired_1, tmpIsEmailRequired_1,
            tmpExistingPaymentMethodRequired_1, tmpShippingAddressRequired_1, tmpShippingAddressParameters,
            tmpBillingAddressRequired_1, tmpBillingAddressParameters, tmpCheckoutOption, tmpGooglePayButtonStyling, tmpConfig)
        return tmpResult as Object
      }
      // MerchantInfo
      20 -> {
        // Merchant name comes first and merchant id second. Both are plain strings that may be
        // null.
        val tmpMerchantName = source.readString()
        val tmpMerchantId = source.readString()
        val tmpResult = MerchantInfo(tmpMerchantName, tmpMerchantId)
        return tmpResult as Object
      }
      // ShippingAddressParameters
      21 -> {
        // Reads a string list, which may be null, followed by a phone number flag of a single int,
        // where nonzero means true.
        val tmpAllowedCountryCodes = source.createStringArrayList()
        val tmpIsPhoneNumberRequired = source.readInt() != 0
        val tmpResult = ShippingAddressParameters(tmpAllowedCountryCodes, tmpIsPhoneNumberRequired)
        return tmpResult as Object
      }
      // InstrumentComponentParams
      22 -> {
        // After the shared values come the submit button flag and the holder name flag, both
        // nullable, then the shopper reference string, the store payment field flag and the
        // config.
        val tmpLocale = source.readSerializable() as Locale?
        val tmpEnvironment = source.readParcelable<Parcelable>(InstrumentComponentParams::class.java.classLoader) as Environment?
        val tmpClientKey = source.readString()
        val tmpAnalyticsParams = source.readParcelable<Parcelable>(InstrumentComponentParams::class.java.classLoader) as AnalyticsConfiguration?
        val tmpAmount = source.readParcelable<Parcelable>(InstrumentComponentParams::class.java.classLoader) as Amount?
        val tmpIsSubmitButtonVisible = source.readInt()
        val tmpIsSubmitButtonVisible_1 = if (tmpIsSubmitButtonVisible == 0) null else source.readInt() != 0
        val tmpIsHolderNameRequired = source.readInt()
        val tmpIsHolderNameRequired_1 = if (tmpIsHolderNameRequired == 0) null else source.readInt() != 0
        // In this kind, the slot after the submit button and holder name flags holds a String, and
        // the nullable Boolean comes after it.
        val tmpShopperReference = source.readString()
        val tmpIsStorePaymentFieldVisible = source.readInt()
        // The presence marker is tested for nonzero, which gives the same result as the zero tests
        // used elsewhere.
        val tmpIsStorePaymentFieldVisible_1 = if (tmpIsStorePaymentFieldVisible != 0) source.readInt() != 0 else null
        val tmpConfig = source.readParcelable<Parcelable>(InstrumentComponentParams::class.java.classLoader) as CheckoutConfig?
        val tmpResult = InstrumentComponentParams(tmpLocale, tmpEnvironment, tmpClientKey, tmpAnalyticsParams,
            tmpAmount, tmpIsSubmitButtonVisible_1, tmpIsHolderNameRequired_1,
            tmpShopperReference, tmpIsStorePaymentFieldVisible_1, tmpConfig)
        return tmpResult as Object
      }
      // CardParameters
      23 -> {
        // The two string lists come first, each possibly null, and then the four flags in the
        // mixed plain and nullable forms described below.
        val tmpAllowedAuthMethods = source.createStringArrayList()
        val tmpAllowedCardNetworks = source.createStringArrayList()
        val tmpAllowPrepaidCards = source.readInt()
        // allowPrepaidCards and billingAddressRequired are plain Booleans of one int each, with
        // no presence marker. The other two flags are nullable and take the two-int form.
        val tmpAllowPrepaidCards_1 = tmpAllowPrepaidCards != 0
        val tmpAllowCreditCards = source.readInt()
        val tmpAllowCreditCards_1 = if (tmpAllowCreditCards == 0) null else source.readInt() != 0
        val tmpAssuranceDetailsRequired = source.readInt()
        val tmpAssuranceDetailsRequired_1 = if (tmpAssuranceDetailsRequired == 0) null else source.readInt() != 0
        val tmpIsBillingAddressRequired = source.readInt()
        val tmpIsBillingAddressRequired_1 = tmpIsBillingAddressRequired != 0
        val tmpInt = source.readInt()
        // A nonzero int means BillingAddressParameters fields follow inline. A zero means null,
        // and nothing more is read for this object.
        val tmpBillingAddressParameters = if (tmpInt != 0) BillingAddressParameters.CREATOR.createFromParcel(source)
            else null
        val tmpResult = CardParameters(tmpAllowedAuthMethods, tmpAllowedCardNetworks, tmpAllowPrepaidCards_1,
            tmpAllowCreditCards_1, tmpAssuranceDetailsRequired_1, tmpIsBillingAddressRequired_1, tmpBillingAddressParameters)
        return tmpResult as Object
      }
      // GooglePayPaymentMethodModel
      24 -> {
        // The type string is followed by two nested objects, each behind its own presence int.
        // CardParameters is read before the tokenization specification.
        val tmpType = source.readString()
        val tmpInt = source.readInt()
        val tmpParameters = if (tmpInt == 0) null else CardParameters.CREATOR.createFromParcel(source)
        val tmpInt_2 = source.readInt()
        val tmpTokenizationSpecification = if (tmpInt_2 != 0) PaymentMethodTokenizationSpecification.CREATOR.createFromParcel(source)
            else null
        val tmpResult = GooglePayPaymentMethodModel(tmpType, tmpParameters, tmpTokenizationSpecification)
        return tmpResult as Object
      }
      // IsReadyToPayRequestModel
      25 -> {
        val tmpApiVersion = source.readInt()
        val tmpApiVersionMinor = source.readInt()
        val tmpInt = source.readInt()
        // The list is stored as a presence int, then an element count, then each
        // GooglePayPaymentMethodModel inline. The ints 1, 2 followed by two models give a
        // two-element list; a lone 0 gives null, and no count is read.
        val tmpAllowedPaymentMethods = if (tmpInt == 0) null else {
            val tmpCount_8 = source.readInt()
            // The count is used as the initial capacity. A negative count makes the ArrayList
            // constructor throw IllegalArgumentException.
            val tmpDestination_9 = ArrayList<GooglePayPaymentMethodModel>(tmpCount_8)
            var tmpIndex_10 = 0
            while (tmpIndex_10 < tmpCount_8) {
              val tmpItem = GooglePayPaymentMethodModel.CREATOR.createFromParcel(source)
              tmpDestination_9.add(tmpItem)
              tmpIndex_10 = tmpIndex_10 + 1
              continue
            }
            tmpDestination_9
          }
        val tmpExistingPaymentMethodRequired = source.readInt()
        // existingPaymentMethodRequired is a plain Boolean of one int with no presence marker, so
        // it is never null.
        val tmpExistingPaymentMethodRequired_1 = tmpExistingPaymentMethodRequired != 0
        val tmpResult = IsReadyToPayRequestModel(tmpApiVersion, tmpApiVersionMinor, tmpAllowedPaymentMethods,
            tmpExistingPaymentMethodRequired_1)
        return tmpResult as Object
      }
      // PaymentDataRequestModel
      26 -> {
        // Reads the two version ints, then MerchantInfo, the payment method list and
        // TransactionInfoModel, each with a presence marker. Two plain Boolean flags follow, and
        // ShippingAddressParameters comes last.
        val tmpApiVersion = source.readInt()
        val tmpApiVersionMinor = source.readInt()
        val tmpInt = source.readInt()
        val tmpMerchantInfo = if (tmpInt == 0) null else MerchantInfo.CREATOR.createFromParcel(source)
        val tmpInt_3 = source.readInt()
        // Decodes the list the same way as in IsReadyToPayRequestModel: a presence int, then a
        // count, then each model inline.
        val tmpAllowedPaymentMethods = if (tmpInt_3 == 0) null else {
            val tmpCount_8 = source.readInt()
            val tmpDestination_9 = ArrayList<GooglePayPaymentMethodModel>(tmpCount_8)
            var tmpIndex_10 = 0
            while (tmpIndex_10 < tmpCount_8) {
              val tmpItem = GooglePayPaymentMethodModel.CREATOR.createFromParcel(source)
              tmpDestination_9.add(tmpItem)
              tmpIndex_10 = tmpIndex_10 + 1
              continue
            }
            tmpDestination_9
          }
        val tmpInt_1 = source.readInt()
        val tmpTransactionInfo = if (tmpInt_1 == 0) null else TransactionInfoModel.CREATOR.createFromParcel(source)
        val tmpEmailRequired = source.readInt()
        // emailRequired and shippingAddressRequired are plain Booleans of one int each. Only the
        // nested objects and the list can be null in this kind.
        val tmpEmailRequired_1 = tmpEmailRequired != 0
        val tmpShippingAddressRequired = source.readInt()
        val tmpShippingAddressRequired_1 = tmpShippingAddressRequired != 0
        val tmpInt_1_2 = source.readInt()
        val tmpShippingAddressParameters = if (tmpInt_1_2 != 0) ShippingAddressParameters.CREATOR.createFromParcel(source)
            else null
        val tmpResult = PaymentDataRequestModel(tmpApiVersion, tmpApiVersionMinor, tmpMerchantInfo,
            tmpAllowedPaymentMethods, tmpTransactionInfo, tmpEmailRequired_1,
            tmpShippingAddressRequired_1, tmpShippingAddressParameters)
        return tmpResult as Object
      }
      // PaymentMethodTokenizationSpecification
      27 -> {
        // The type string is followed by optional TokenizationParameters behind a presence int.
        val tmpType = source.readString()
        val tmpInt = source.readInt()
        val tmpParameters = if (tmpInt == 0) null else TokenizationParameters.CREATOR.createFromParcel(source)
        val tmpResult = PaymentMethodTokenizationSpecification(tmpType, tmpParameters)
        return tmpResult as Object
      }
      // TokenizationParameters
      28 -> {
        // The gateway comes first and the gateway merchant id second. Both are strings that may be
        // null.
        val tmpGateway = source.readString()
        val tmpGatewayMerchantId = source.readString()
        val tmpResult = TokenizationParameters(tmpGateway, tmpGatewayMerchantId)
        return tmpResult as Object
      }
      // TransactionInfoModel
      else -> {
        // Reached by every kind value from 29 up and by every negative one. The seven strings are
        // read in the order currency code, country code, transaction id, total price status, total
        // price, total price label and checkout option.
        val tmpCurrencyCode = source.readString()
        val tmpCountryCode = source.readString()
        val tmpTransactionId = source.readString()
        val tmpTotalPriceStatus = source.readString()
        val tmpTotalPrice = source.readString()
        val tmpTotalPriceLabel = source.readString()
        val tmpCheckoutOption = source.readString()
        val tmpResult = TransactionInfoModel(tmpCurrencyCode, tmpCountryCode, tmpTransactionId,
            tmpTotalPriceStatus, tmpTotalPrice, tmpTotalPriceLabel, tmpCheckoutOption)
        return tmpResult as Object
      }
    }
  }

  /**
   * Returns an array of the given size, filled with nulls, whose element type follows the same
   * kind-to-type mapping as createFromParcel. The array's runtime element type is the concrete
   * class even though it is returned as Array<Object>.
   */
  public override fun newArray(size: Int): Array<Object> {
    // Every kind not listed, like in createFromParcel, gives a TransactionInfoModel array.
    when (this.kind) {
      // TransferItem
      0 -> return Array<TransferItem?>(size) { null } as Array<Object>
      // ItemBundle
      1 -> return Array<ItemBundle?>(size) { null } as Array<Object>
      // ClientInfo
      2 -> return Array<ClientInfo?>(size) { null } as Array<Object>
      // RangeValue
      3 -> return Array<RangeValue?>(size) { null } as Array<Object>
      // KeyValue
      4 -> return Array<KeyValue?>(size) { null } as Array<Object>
      // CompositeBundle
      5 -> return Array<CompositeBundle?>(size) { null } as Array<Object>
      // BaseComponentParams
      6 -> return Array<BaseComponentParams?>(size) { null } as Array<Object>
      // CardComponentParams
      7 -> return Array<CardComponentParams?>(size) { null } as Array<Object>
      // ParcelImpl
      8 -> return Array<ParcelImpl?>(size) { null } as Array<Object>
      // BcmcComponentParams
      9 -> return Array<BcmcComponentParams?>(size) { null } as Array<Object>
      // SimpleComponentParams
      10 -> return Array<SimpleComponentParams?>(size) { null } as Array<Object>
      // TokenHolder
      11 -> return Array<TokenHolder?>(size) { null } as Array<Object>
      // Environment
      12 -> return Array<Environment?>(size) { null } as Array<Object>
      // WalletComponentParams
      13 -> return Array<WalletComponentParams?>(size) { null } as Array<Object>
      // ExtendedComponentParams
      14 -> return Array<ExtendedComponentParams?>(size) { null } as Array<Object>
      // EmptyResponse
      15 -> return Array<EmptyResponse?>(size) { null } as Array<Object>
      // ErrorResponseBody
      16 -> return Array<ErrorResponseBody?>(size) { null } as Array<Object>
      // BillingAddressParameters
      17 -> return Array<BillingAddressParameters?>(size) { null } as Array<Object>
      // ShippingOption
      18 -> return Array<ShippingOption?>(size) { null } as Array<Object>
      // GooglePayComponentParams
      19 -> return Array<GooglePayComponentParams?>(size) { null } as Array<Object>
      // MerchantInfo
      20 -> return Array<MerchantInfo?>(size) { null } as Array<Object>
      // ShippingAddressParameters
      21 -> return Array<ShippingAddressParameters?>(size) { null } as Array<Object>
      // InstrumentComponentParams
      22 -> return Array<InstrumentComponentParams?>(size) { null } as Array<Object>
      // CardParameters
      23 -> return Array<CardParameters?>(size) { null } as Array<Object>
      // GooglePayPaymentMethodModel
      24 -> return Array<GooglePayPaymentMethodModel?>(size) { null } as Array<Object>
      // IsReadyToPayRequestModel
      25 -> return Array<IsReadyToPayRequestModel?>(size) { null } as Array<Object>
      // PaymentDataRequestModel
      26 -> return Array<PaymentDataRequestModel?>(size) { null } as Array<Object>
      // PaymentMethodTokenizationSpecification
      27 -> return Array<PaymentMethodTokenizationSpecification?>(size) { null } as Array<Object>
      // TokenizationParameters
      28 -> return Array<TokenizationParameters?>(size) { null } as Array<Object>
      // TransactionInfoModel
      else -> return Array<TransactionInfoModel?>(size) { null } as Array<Object>
    }
  }
}
