/*
 * Rebuilds objects from an Android Parcel for thirty different types through one
 * Parcelable.Creator, with the integer kind given at construction choosing the type. Most tagged
 * kinds read a block bounded by ParcelReader.readHeader and finishHeader, in which each value
 * carries a field id, so values may appear in any order and unknown ids are passed to
 * skipUnknownField. The other kinds read bare values with no tags, so their reads must follow the
 * exact order in which the values were written. newArray uses the same kind-to-type mapping as
 * createFromParcel. The only state is kind; each call works only on the parcel it is given and
 * moves that parcel's read position forward.
 */
package app.parcel2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.AnalyticsLevel
import com.adyen.checkout.components.core.Address
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.AppData
import com.adyen.checkout.components.core.BalanceResult
import com.adyen.checkout.components.core.Configuration
import com.adyen.checkout.components.core.InputDetail
import com.adyen.checkout.components.core.Installments
import com.adyen.checkout.components.core.Issuer
import com.adyen.checkout.components.core.Item
import com.adyen.checkout.core.Environment
import com.adyen.checkout.redirect.internal.data.model.NativeRedirectRequest
import com.adyen.checkout.redirect.internal.data.model.NativeRedirectResponse
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.identity.intents.UserAddressRequest
import com.google.android.gms.identity.intents.model.CountrySpecification
import com.google.android.gms.identity.intents.model.UserAddress
import config.CheckoutConfig
import org.json.JSONObject
import parceling.ParcelReader
import transfer.ParcelableRequest
import transfer.ParcelableResponse
import u2f.ChallengeData
import u2f.ClientExtension
import u2f.ErrorCodeSet
import u2f.NamedValue
import u2f.NamedValueException
import u2f.ReasonCode
import u2f.ReasonCodeException
import u2f.ResponseData
import java.io.Serializable
import java.util.Locale

// One creator shared by many types; kind selects which type is read and built.
class ParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Returns an array of size nulls whose runtime element type is the one createFromParcel builds
     * for the same kind, cast to Array<Any?>; the cast cannot be checked, hence the suppression.
     * Any kind outside 0..28, negative ones included, falls through to an Item array, matching the
     * last branch of createFromParcel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        0 -> arrayOfNulls<FlagHolder>(size) as Array<Any?>
        1 -> arrayOfNulls<ValueMapper>(size) as Array<Any?>
        2 -> arrayOfNulls<TextWrapper>(size) as Array<Any?>
        3 -> arrayOfNulls<ReasonCode>(size) as Array<Any?>
        4 -> arrayOfNulls<ErrorCodeSet>(size) as Array<Any?>
        5 -> arrayOfNulls<ChallengeData>(size) as Array<Any?>
        6 -> arrayOfNulls<NamedValue>(size) as Array<Any?>
        7 -> arrayOfNulls<ClientExtension>(size) as Array<Any?>
        8 -> arrayOfNulls<RegisterRequestParams>(size) as Array<Any?>
        9 -> arrayOfNulls<ResponseData>(size) as Array<Any?>
        10 -> arrayOfNulls<SignRequestParams>(size) as Array<Any?>
        11 -> arrayOfNulls<ParcelableRequest>(size) as Array<Any?>
        12 -> arrayOfNulls<ParcelableResponse>(size) as Array<Any?>
        13 -> arrayOfNulls<NativeRedirectRequest>(size) as Array<Any?>
        14 -> arrayOfNulls<NativeRedirectResponse>(size) as Array<Any?>
        15 -> arrayOfNulls<UserAddressRequest>(size) as Array<Any?>
        16 -> arrayOfNulls<CheckoutConfig>(size) as Array<Any?>
        17 -> arrayOfNulls<CountrySpecification>(size) as Array<Any?>
        18 -> arrayOfNulls<UserAddress>(size) as Array<Any?>
        19 -> arrayOfNulls<ActionComponentData>(size) as Array<Any?>
        20 -> arrayOfNulls<Address>(size) as Array<Any?>
        21 -> arrayOfNulls<Amount>(size) as Array<Any?>
        22 -> arrayOfNulls<AnalyticsConfiguration>(size) as Array<Any?>
        23 -> arrayOfNulls<AppData>(size) as Array<Any?>
        24 -> arrayOfNulls<BalanceResult>(size) as Array<Any?>
        25 -> arrayOfNulls<Configuration>(size) as Array<Any?>
        26 -> arrayOfNulls<InputDetail>(size) as Array<Any?>
        27 -> arrayOfNulls<Installments>(size) as Array<Any?>
        28 -> arrayOfNulls<Issuer>(size) as Array<Any?>
        else -> arrayOfNulls<Item>(size) as Array<Any?>
    }

    /**
     * Reads one object starting at the parcel's current read position. Kinds 0, 2, 4, 5, 7, 8, 9,
     * 10, 15, 17 and 18 parse a header-delimited block of tagged fields, and the rest read bare
     * values in a fixed order. Any kind not listed, for example 29 or -1, reads two strings as an
     * Item.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> {
            // readHeader returns the position where this object's block ends, and the loop below
            // keeps reading fields until the read position reaches it.
            val end = ParcelReader.readHeader(parcel)
            var flag = false
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                // Each field starts with an int whose low 16 bits are the field id: 0x00040001
                // masked with 0x0000FFFF gives 1, so the flag is read. The whole field int, not
                // only the id, is passed on to the reader call.
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0001' -> flag = ParcelReader.readBoolean(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            // finishHeader is given the same end that readHeader returned, closing the block that
            // readHeader opened before the object is built.
            ParcelReader.finishHeader(end, parcel)
            // If field 1 never appears, the flag stays false.
            FlagHolder(flag)
        }
        1 -> {
            try {
                // A single bare int is mapped by ValueMapper.fromCode, and an
                // InvalidValueException from it is rethrown as IllegalArgumentException with the
                // original exception as its cause.
                ValueMapper.fromCode(parcel.readInt())
            } catch (e: InvalidValueException) {
                throw IllegalArgumentException(e)
            }
        }
        // Only field 2 is read. When it is absent, TextWrapper gets a null string.
        2 -> {
            val end = ParcelReader.readHeader(parcel)
            var info: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> info = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            TextWrapper(info)
        }
        3 -> {
            try {
                // Works like kind 1, but the failure is wrapped in RuntimeException rather than
                // IllegalArgumentException, so a handler that catches IllegalArgumentException for
                // kind 1 would not catch this one.
                ReasonCode.parse(parcel.readInt())
            } catch (e: ReasonCodeException) {
                throw RuntimeException(e)
            }
        }
        4 -> {
            val end = ParcelReader.readHeader(parcel)
            // Field ids here start at 2. version stays 0 and the strings stay null when their
            // fields are missing.
            var version = 0
            var name_space: String? = null
            var description: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> version = ParcelReader.readInt(field, parcel)
                    '\u0003' -> name_space = ParcelReader.readString(field, parcel)
                    '\u0004' -> description = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            ErrorCodeSet(version, name_space, description)
        }
        5 -> {
            val end = ParcelReader.readHeader(parcel)
            var version = 0
            var bytes: ByteArray? = null
            var protocolVersion: String? = null
            // Field 4 is a typed list, and each element is built in turn by Transport.CREATOR.
            var transports: ArrayList<Transport>? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0001' -> version = ParcelReader.readInt(field, parcel)
                    '\u0002' -> bytes = ParcelReader.readByteArray(field, parcel)
                    '\u0003' -> protocolVersion = ParcelReader.readString(field, parcel)
                    '\u0004' -> transports = ParcelReader.readTypedList(parcel, field, Transport.CREATOR)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            ChallengeData(version, bytes, protocolVersion, transports)
        }
        6 -> {
            // A single string, which may be null, is handed to NamedValue.parse, and a
            // NamedValueException from it becomes a RuntimeException.
            val string = parcel.readString()
            try {
                NamedValue.parse(string)
            } catch (e: NamedValueException) {
                throw RuntimeException(e)
            }
        }
        // The field ids do not follow the constructor's argument order: field 1 holds versionCode,
        // and challenge, field 3, is passed last. Because each value is tagged, the order in which
        // fields appear in the parcel does not affect the result.
        7 -> {
            val end = ParcelReader.readHeader(parcel)
            var protocolVersion: String? = null
            var appId: String? = null
            var versionCode = 0
            var challenge: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0001' -> versionCode = ParcelReader.readInt(field, parcel)
                    '\u0002' -> protocolVersion = ParcelReader.readString(field, parcel)
                    '\u0003' -> challenge = ParcelReader.readByteArray(field, parcel)
                    '\u0004' -> appId = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            ClientExtension(versionCode, protocolVersion, appId, challenge)
        }
        8 -> {
            val end = ParcelReader.readHeader(parcel)
            // requestId and timeoutSeconds are boxed, so they stay null rather than 0 when their
            // fields are missing, unlike the Int defaults in kinds 4, 5 and 7.
            var requestId: Int? = null
            var timeoutSeconds: Double? = null
            var appId: Uri? = null
            // Nested values come from other creators: Uri.CREATOR for field 4, lists through
            // ClientExtension.CREATOR and ResponseData.CREATOR for fields 5 and 6, and a single
            // ErrorCodeSet for field 7.
            var registerRequests: ArrayList<ClientExtension>? = null
            var registeredKeys: ArrayList<ResponseData>? = null
            var channelIdValue: ErrorCodeSet? = null
            var displayHint: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> requestId = ParcelReader.readIntegerObject(field, parcel)
                    '\u0003' -> timeoutSeconds = ParcelReader.readDoubleObject(field, parcel)
                    '\u0004' -> appId = ParcelReader.readParcelable(parcel, field, Uri.CREATOR)
                    '\u0005' -> registerRequests = ParcelReader.readTypedList(parcel, field, ClientExtension.CREATOR)
                    '\u0006' -> registeredKeys = ParcelReader.readTypedList(parcel, field, ResponseData.CREATOR)
                    '\u0007' -> channelIdValue = ParcelReader.readParcelable(parcel, field, ErrorCodeSet.CREATOR)
                    '\b' -> displayHint = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            RegisterRequestParams(requestId, timeoutSeconds, appId, registerRequests, registeredKeys, channelIdValue, displayHint)
        }
        // Field 2 is a nested ChallengeData read by its own creator, and fields 3 and 4 are
        // strings.
        9 -> {
            val end = ParcelReader.readHeader(parcel)
            var challengeData: ChallengeData? = null
            var appId: String? = null
            var challenge: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> challengeData = ParcelReader.readParcelable(parcel, field, ChallengeData.CREATOR)
                    '\u0003' -> appId = ParcelReader.readString(field, parcel)
                    '\u0004' -> challenge = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            ResponseData(challengeData, appId, challenge)
        }
        // Same field layout as kind 8, except that field 5 is a raw byte array here instead of a
        // list of ClientExtension.
        10 -> {
            val end = ParcelReader.readHeader(parcel)
            var requestId: Int? = null
            var timeoutSeconds: Double? = null
            var appId: Uri? = null
            var defaultSignChallenge: ByteArray? = null
            var registeredKeys: ArrayList<ResponseData>? = null
            var channelIdValue: ErrorCodeSet? = null
            var displayHint: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> requestId = ParcelReader.readIntegerObject(field, parcel)
                    '\u0003' -> timeoutSeconds = ParcelReader.readDoubleObject(field, parcel)
                    '\u0004' -> appId = ParcelReader.readParcelable(parcel, field, Uri.CREATOR)
                    '\u0005' -> defaultSignChallenge = ParcelReader.readByteArray(field, parcel)
                    '\u0006' -> registeredKeys = ParcelReader.readTypedList(parcel, field, ResponseData.CREATOR)
                    '\u0007' -> channelIdValue = ParcelReader.readParcelable(parcel, field, ErrorCodeSet.CREATOR)
                    '\b' -> displayHint = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            SignRequestParams(requestId, timeoutSeconds, appId, defaultSignChallenge, registeredKeys, channelIdValue, displayHint)
        }
        11 -> {
            // Kinds 11 and 12 hand the whole parcel to the type's own constructor, which does the
            // reading itself.
            ParcelableRequest(parcel)
        }
        12 -> {
            ParcelableResponse(parcel)
        }
        13 -> {
            // These are bare strings, so returnUrl has to be read before paymentData. Swapping the
            // two reads would swap the values.
            val returnUrl = parcel.readString()
            val paymentData = parcel.readString()
            NativeRedirectRequest(returnUrl, paymentData)
        }
        14 -> {
            val details = parcel.readString()
            // A single string, which may be null.
            NativeRedirectResponse(details)
        }
        15 -> {
            val end = ParcelReader.readHeader(parcel)
            // Only field 2, a list built through CountrySpecification.CREATOR, is read, and it
            // stays null when that field is absent.
            var _specifications: ArrayList<CountrySpecification>? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> _specifications = ParcelReader.readTypedList(parcel, field, CountrySpecification.CREATOR)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            // The request is created with its no-argument constructor, and the list is assigned to
            // a afterwards.
            val request = UserAddressRequest()
            request.a = _specifications
            request
        }
        // This kind has no tags: a locale, an environment, a client key, an analytics
        // configuration, an amount and then a counted map, strictly in this order. Nested
        // parcelables are loaded with CheckoutConfig's class loader.
        16 -> {
            val shopperLocale = parcel.readSerializable() as Locale?
            val environment = parcel.readParcelable<Environment>(CheckoutConfig::class.java.classLoader)
            val clientKey = parcel.readString()
            val holder = parcel.readParcelable<AnalyticsConfiguration>(CheckoutConfig::class.java.classLoader)
            val amount = parcel.readParcelable<Amount>(CheckoutConfig::class.java.classLoader)
            // The map is preceded by its entry count, and a count of 0 gives an empty map. Each
            // entry is a serializable key followed by a parcelable value, read as a pair.
            val queryParametersSize = parcel.readInt()
            // The count also sets the HashMap's initial capacity. If a key appears twice, the
            // value read last is kept.
            val queryParameters = HashMap<Serializable?, Parcelable?>(queryParametersSize).apply {
                repeat(queryParametersSize) {
                    put(
                        parcel.readSerializable(),
                        parcel.readParcelable<Parcelable>(CheckoutConfig::class.java.classLoader))
                }
            }
            CheckoutConfig(shopperLocale, environment, clientKey, holder, amount, queryParameters)
        }
        17 -> {
            // Same pattern as kind 15: only field 2 is read, and it is assigned to the new object
            // after construction.
            val end = ParcelReader.readHeader(parcel)
            var country_code: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> country_code = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            val specification = CountrySpecification()
            specification.a = country_code
            specification
        }
        // Fields 2 through 16 each map to one property of UserAddress. All are strings except
        // field 14, which is a boolean.
        18 -> {
            val end = ParcelReader.readHeader(parcel)
            var companyName: String? = null
            var name_of_recipient: String? = null
            var address1: String? = null
            var addressTwo: String? = null
            var addressThree: String? = null
            var checksum: String? = null
            var f_info: String? = null
            var metadata_id: String? = null
            var g_id: String? = null
            var email: String? = null
            var informed_user: String? = null
            var otherInfo: String? = null
            var description: String? = null
            // specified stays false when field 14 is absent, and every string stays null when its
            // field is missing.
            var specified: Boolean = false
            var details: String? = null
            while (parcel.dataPosition() < end) {
                val field: Int = parcel.readInt()
                when ((field and 0x0000FFFF).toChar()) {
                    '\u0002' -> companyName = ParcelReader.readString(field, parcel)
                    '\u0003' -> name_of_recipient = ParcelReader.readString(field, parcel)
                    '\u0004' -> address1 = ParcelReader.readString(field, parcel)
                    '\u0005' -> addressTwo = ParcelReader.readString(field, parcel)
                    '\u0006' -> addressThree = ParcelReader.readString(field, parcel)
                    '\u0007' -> checksum = ParcelReader.readString(field, parcel)
                    '\b' -> f_info = ParcelReader.readString(field, parcel)
                    '\t' -> metadata_id = ParcelReader.readString(field, parcel)
                    '\n' -> g_id = ParcelReader.readString(field, parcel)
                    '\u000b' -> email = ParcelReader.readString(field, parcel)
                    '\u000c' -> informed_user = ParcelReader.readString(field, parcel)
                    '\r' -> otherInfo = ParcelReader.readString(field, parcel)
                    '\u000e' -> specified = ParcelReader.readBoolean(field, parcel)
                    '\u000f' -> description = ParcelReader.readString(field, parcel)
                    '\u0010' -> details = ParcelReader.readString(field, parcel)
                    else -> ParcelReader.skipUnknownField(field, parcel)
                }
            }
            ParcelReader.finishHeader(end, parcel)
            // Properties a through o are set in field-id order, so field 2 lands in a, field 14 in
            // m and field 16 in o.
            val address = UserAddress()
            address.a = companyName
            address.b = name_of_recipient
            address.c = address1
            address.d = addressTwo
            address.e = addressThree
            address.f = checksum
            address.g = f_info
            address.h = metadata_id
            address.i = g_id
            address.j = email
            address.k = informed_user
            address.l = otherInfo
            address.m = specified
            address.n = description
            address.o = details
            address
        }
        19 -> {
            val type = parcel.readString()
            // The type string is followed by an int flag: 0 means no details, 1 means a JSON
            // string follows, and any other value throws IllegalArgumentException.
            val details = when (parcel.readInt()) {
                0 -> null
                // The text is parsed by JSONObject, which throws JSONException when the text is
                // not a valid JSON object.
                1 -> JSONObject(parcel.readString() ?: "")
                else -> throw IllegalArgumentException("Invalid flag.")
            }
            ActionComponentData(type, details)
        }
        20 -> {
            // Six strings read in the same order the Address constructor takes them, street first
            // and country last.
            val street = parcel.readString()
            val houseNumberOrName = parcel.readString()
            val postalCode = parcel.readString()
            val city = parcel.readString()
            val stateOrProvince = parcel.readString()
            val country = parcel.readString()
            Address(street, houseNumberOrName, postalCode, city, stateOrProvince, country)
        }
        21 -> {
            val currency = parcel.readString()
            // The currency string comes before the long value. Reading them in the other order
            // would misread the bytes.
            val value = parcel.readLong()
            Amount(currency, value)
        }
        22 -> {
            val response = parcel.readInt()
            // A 0 flag means no holder type, and no string follows it. Otherwise the name must
            // match an AnalyticsLevel constant: a null name fails at !! and an unknown name makes
            // valueOf throw IllegalArgumentException.
            val holderType = if (response == 0) { null } else { AnalyticsLevel.valueOf(parcel.readString()!!) }
            AnalyticsConfiguration(holderType)
        }
        23 -> {
            // Two strings, token then version.
            val token = parcel.readString()
            val version = parcel.readString()
            AppData(token, version)
        }
        24 -> {
            // Each Amount is preceded by a presence int: 0 gives null with nothing following it,
            // while any nonzero value means an Amount body follows, read directly by
            // Amount.CREATOR. For example, the sequence 1, an Amount body, then 0 yields a balance
            // and a null transactionLimit.
            val balance = if (parcel.readInt() == 0) { null } else { Amount.CREATOR.createFromParcel(parcel) }
            val transactionLimit = if (parcel.readInt() == 0) { null } else { Amount.CREATOR.createFromParcel(parcel) }
            BalanceResult(balance, transactionLimit)
        }
        25 -> {
            // Six nullable strings, read in the constructor's argument order.
            val merchantId = parcel.readString()
            val gatewayMerchantId = parcel.readString()
            val intent = parcel.readString()
            val koreanAuthenticationRequired = parcel.readString()
            val clientId = parcel.readString()
            val scopeId = parcel.readString()
            Configuration(merchantId, gatewayMerchantId, intent, koreanAuthenticationRequired, clientId, scopeId)
        }
        26 -> {
            // There are two prefixes here: a presence int, where 0 gives a null list, and then an
            // element count followed by that many Item bodies, each built by Item.CREATOR.
            // Presence 1 with a count of 0 gives an empty list, not null.
            val items = if (parcel.readInt() == 0) { null } else {
                    val size = parcel.readInt()
                    ArrayList<Item>(size).apply {
                        repeat(size) { add(Item.CREATOR.createFromParcel(parcel)) }
                    }
                }
            InputDetail(items)
        }
        27 -> {
            val value = parcel.readString()
            // count is read only when the int before it is nonzero. The ints 1 then 6 give a count
            // of 6, while 0 gives null and no second int is read.
            val count = if (parcel.readInt() == 0) { null } else { parcel.readInt() }
            Installments(value, count)
        }
        28 -> {
            val id = parcel.readString()
            val name = parcel.readString()
            // disabled is stored as an int, and any nonzero value reads as true, so both 1 and 2
            // give true.
            val disabled = parcel.readInt() != 0
            Issuer(id, name, disabled)
        }
        else -> Item(parcel.readString(), parcel.readString())
    }
}
