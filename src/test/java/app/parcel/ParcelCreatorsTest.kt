/*
 * Round-trips samples through three Parcelable.Creator classes chosen by a kind number and through
 * the creator of PaymentConfig. The tests also check how the safe-parcel reader treats unknown
 * fields, an object whose size is shorter than its fields, and a missing object header, and which
 * exceptions the creators raise for unknown names and codes. checkKinds takes a sample's position
 * in its list as its kind number. Inserting or reordering a sample therefore shifts every later
 * kind and the byBytes indices with it.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.drawable.IconCompat
import androidx.versionedparcelable.ParcelImpl
import app.checkout.PaymentConfig
import app.checkout.config.CheckoutPaymentConfig
import app.checkout.config.StoreMode
import app.parcel.model.*
import app.parcel2.*
import authn.*
import baseparams.BaseComponentParams
import bcmcparams.BcmcComponentParams
import cardparams.CardComponentParams
import checkouttypes.CardTypeEnum
import com.adyen.checkout.card.internal.data.model.BinLookupRequest
import com.adyen.checkout.card.internal.data.model.BinLookupResponse
import com.adyen.checkout.card.internal.data.model.Brand
import com.adyen.checkout.components.core.*
import com.adyen.checkout.core.Environment
import com.adyen.checkout.core.internal.data.model.EmptyResponse
import com.adyen.checkout.core.internal.data.model.ErrorResponseBody
import com.adyen.checkout.googlepay.*
import com.adyen.checkout.googlepay.internal.data.model.*
import com.adyen.checkout.redirect.internal.data.model.NativeRedirectRequest
import com.adyen.checkout.redirect.internal.data.model.NativeRedirectResponse
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.identity.intents.UserAddressRequest
import com.google.android.gms.identity.intents.model.*
import config.CheckoutConfig
import extendedparams.ExtendedComponentParams
import fieldmap.*
import filter.*
import googlepayparams.*
import instrumentparams.InstrumentComponentParams
import java.util.Locale
import option.FieldOption
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pickerconfig.PickerConfiguration
import redirectconfig.RedirectConfiguration
import safeparcel.ParcelReader
import safeparcel.field
import safeparcel.writeObject
import selectconfig.SelectConfiguration
import simpleconfig.SimpleConfiguration
import simpleparams.SimpleComponentParams
import state.*
import token.TokenHolder
import transfer.*
import transport.TransportException
import u2f.*
import walletparams.WalletComponentParams
import widget.CheckedSavedState

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorsTest {
    private val locale = Locale.JAPAN
    private val env = Environment.EUROPE
    private val analytics = AnalyticsConfiguration(AnalyticsLevel.NONE)
    private val amount = Amount("JPY", 1500)
    /**
     * This CheckoutConfig is nested as the action parameter of most configuration samples. It maps
     * a class, String, to a configuration, so that map has to round-trip too.
     */
    private val action = CheckoutConfig(locale, env, "key", analytics, amount, mapOf(String::class.java to SimpleConfiguration(null, null, null, null, null, null, null)))
    private val billing = BillingAddressParameters("FULL", true)
    private val card = CardParameters(listOf("PAN_ONLY"), null, true, null, false, true, billing)
    private val method = GooglePayPaymentMethodModel("CARD", card, PaymentMethodTokenizationSpecification("PAYMENT_GATEWAY", TokenizationParameters("gw", "merchant")))
    /**
     * Shared by the third creator's samples: it is kind 5 and is also nested inside the
     * ResponseData sample.
     */
    private val challenge = ChallengeData(2, byteArrayOf(1, 2), "U2F_V2", listOf(Transport.USB, Transport.NFC))

    /**
     * The data position is rewound to 0 so a creator reads the parcel from its start.
     */
    private fun written(value: Parcelable): Parcel = Parcel.obtain().apply { value.writeToParcel(this, 0); setDataPosition(0) }

    private fun empty() = Parcel.obtain()

    /**
     * Writes each kind's sample, reads it back through the creator of that kind and checks that the
     * whole object was read, that it writes the same bytes again, that it equals the sample unless
     * its kind is in [byBytes] (arrays, parcels and plain classes), and that newArray has its type.
     */
    private fun checkKinds(creator: (Int) -> Parcelable.Creator<*>, samples: List<Parcelable>, byBytes: Set<Int>) {
        // A sample's index in the list is the kind passed to the creator, so the list order must
        // follow the creator's kind numbering.
        samples.forEachIndexed { kind, sample ->
            val parcel = written(sample)
            val back = creator(kind).createFromParcel(parcel) as Parcelable
            // Position equal to size proves the creator consumed exactly the bytes written, with
            // no field left unread.
            assertEquals("kind $kind", parcel.dataSize(), parcel.dataPosition())
            assertEquals(sample.javaClass, back.javaClass)
            // Comparing bytes after a second write catches dropped or reordered fields even for
            // kinds whose equals cannot be used.
            assertArrayEquals("kind $kind", parcel.marshall(), written(back).marshall())
            if (kind !in byBytes) assertEquals(sample, back)
            // newArray must give an array whose element type is the sample's class, for example
            // Array<ItemList> for kind 1.
            assertEquals(sample.javaClass, creator(kind).newArray(2).javaClass.componentType)
        }
    }

    @Test
    fun everyKindOfTheFirstCreatorRoundTrips() {
        // The second FieldEntry has a null first field and a null name, so nulls inside a list are
        // covered too.
        val entry = FieldEntry(FieldInfo, "name", 5)
        val mapping = FieldMapping(6, "root", arrayListOf(FieldClassEntry(7, "Cls", arrayListOf(entry, FieldEntry(null, null, 1)))))
        // The saved state is read from a parcel that holds only a null parcelable, then marked
        // checked, so that flag has to survive the round trip.
        val savedState = CheckedSavedState(empty().apply { writeParcelable(null, 0); setDataPosition(0) }).apply { checked = true }
        val form = CheckoutPaymentConfig(locale, env, "key", analytics, amount, true, action, StoreMode.SANDBOX, "return", null, false)
        // In byBytes, kinds 6 and 10 to 12 hold raw parcels and 29 holds byte arrays. Kind 19 is
        // the CheckedSavedState and kind 20 the CheckoutPaymentConfig. Only their bytes are
        // compared.
        checkKinds(
            ::ParcelCreator,
            listOf(
                SectionItem(1, ItemList(2, arrayListOf(StringIntEntry(3, "a", 4)))),
                ItemList(2, null),
                StringIntEntry(3, null, -4),
                entry,
                mapping,
                FieldClassEntry(7, null, null),
                ParcelResponse(8, empty().apply { writeString("body") }, mapping),
                BinLookupRequest("enc", null, listOf("visa"), "card"),
                BinLookupResponse(listOf(Brand("visa", true, null, "required", null, 16, null, "Visa"), Brand(null, null, false, null, null, null, null, null)), "NL", null),
                Brand("mc", false, true, null, "optional", null, "mccredit", null),
                RecordState(empty()),
                EntryState(empty()),
                ManagerState(empty()),
                SimpleConfiguration(locale, env, "key", analytics, amount, false, action),
                SelectConfiguration(locale, env, "key", analytics, amount, FieldOption.SPINNER_VIEW, true, null, action),
                PickerConfiguration(null, null, null, null, null, null, null, null, null),
                SelectedValues(listOf("US", "CA")),
                AllValues,
                FilterConfiguration(locale, env, "key", analytics, amount, null, action, SelectedValues(null), true),
                savedState,
                form,
                Transport.HYBRID,
                RedirectConfiguration(amount, env, true, false, "key", locale, action, analytics),
                NamedOption.CROSS_PLATFORM,
                FlagExtension(true),
                NumericExtension(Long.MIN_VALUE),
                FlagOutput(false),
                FlagInput(true),
                TextExtension(null),
                ByteArraysExtension(arrayOf(byteArrayOf(1, 2), null, byteArrayOf())),
            ),
            setOf(6, 10, 11, 12, 19, 20, 29),
        )
    }

    @Test
    fun everyKindOfTheModelCreatorRoundTrips() {
        // The icon travels inside a ParcelImpl, which is kind 8 of this creator.
        val icon = ParcelImpl(IconCompat.createWithContentUri("content://icons/1"))
        // Kinds 8, the ParcelImpl icon, and 15, the EmptyResponse, are compared by bytes only. The
        // rest, Environment at kind 12 included, must also be equal after reading.
        checkKinds(
            ::ParcelCreatorImpl,
            listOf(
                TransferItem(3, "label", 0.5, null, 123L),
                ItemBundle("bundle", TransferItem(), RangeValue(1, 2)),
                ClientInfo("id", null),
                RangeValue(-5, 5),
                KeyValue("k", "v"),
                CompositeBundle("title", null, RangeValue(), KeyValue("a", null), KeyValue()),
                BaseComponentParams(locale, env, "key", analytics, amount, true, action),
                CardComponentParams(locale, env, "key", analytics, amount, FieldOption.RECYCLER_VIEW, null, true, action),
                icon,
                BcmcComponentParams(locale, env, "key", analytics, amount, false, action, true, CardTypeEnum.PREFER_WEB),
                SimpleComponentParams(null, null, null, null, null, null, null),
                TokenHolder("token"),
                env,
                WalletComponentParams(locale, Environment.TEST, "key", null, null, null, action),
                ExtendedComponentParams(locale, env, "key", analytics, amount, null, false, null, null),
                EmptyResponse(),
                ErrorResponseBody(422, "code", null, "validation", "psp"),
                billing,
                ShippingOption(OptionFlag.DARK, OptionMode.PLAIN, 8),
                GooglePayComponentParams(
                    locale, env, "key", analytics, amount, true, "merchant", 3, "FINAL", "NL", MerchantInfo("Shop", "id"), listOf("CRYPTOGRAM_3DS"), listOf("VISA", "MASTERCARD"),
                    true, null, false, true, null, true, ShippingAddressParameters(listOf("NL"), true), false, billing, "COMPLETE_IMMEDIATE_PURCHASE", ShippingOption(null, OptionMode.BUY, null), action,
                ),
                MerchantInfo("Shop", null),
                ShippingAddressParameters(null, false),
                InstrumentComponentParams(locale, env, "key", analytics, amount, true, null, "shopper", false, action),
                card,
                method,
                IsReadyToPayRequestModel(2, 0, listOf(method, method), true),
                PaymentDataRequestModel(2, 0, MerchantInfo(null, "id"), listOf(method), TransactionInfoModel("EUR", totalPrice = "10.00"), true, false, null),
                PaymentMethodTokenizationSpecification("DIRECT", null),
                TokenizationParameters(null, "merchant"),
                TransactionInfoModel("EUR", "NL", "t1", "FINAL", "10.00", "Total", "DEFAULT"),
            ),
            setOf(8, 15),
        )
    }

    @Test
    fun everyKindOfTheThirdCreatorRoundTrips() {
        val extension = ClientExtension(1, "U2F_V2", "app", byteArrayOf(9))
        val key = ResponseData(challenge, "app", "challenge")
        // Kind 19 carries this JSONObject as its details, and JSONObject has no value equality, so
        // kind 19 is in byBytes.
        val details = JSONObject().put("redirectResult", "abc")
        // Kind 1 is a ValueMapper constant, kind 3 a ReasonCode and kind 6 a NamedValue, the same
        // kinds the failure test feeds unknown codes. Kinds 5 and 7 to 10 contain byte arrays and
        // 11 and 12 raw parcels, so they are compared by bytes.
        checkKinds(
            { app.parcel2.ParcelCreator(it) },
            listOf(
                FlagHolder(true),
                ValueMapper.TIMEOUT_ERR,
                TextWrapper("info"),
                ReasonCode.OBJECT,
                ErrorCodeSet(1, "ns", null),
                challenge,
                NamedValue.V2,
                extension,
                RegisterRequestParams(7, 2.5, Uri.parse("https://app.example/"), listOf(extension), listOf(key), ErrorCodeSet(2, null, "desc"), "hint"),
                key,
                SignRequestParams(null, null, null, byteArrayOf(), null, null, null),
                ParcelableRequest(empty()),
                ParcelableResponse(empty()),
                NativeRedirectRequest("data", null),
                NativeRedirectResponse("result"),
                UserAddressRequest(arrayListOf(CountrySpecification("NL"), CountrySpecification())),
                action,
                CountrySpecification("DE"),
                UserAddress("a", null, "c", m = true, o = "o"),
                ActionComponentData("payment", details),
                Address("Tokyo", "JP", "1", "100-0001", null, "Chiyoda"),
                amount,
                AnalyticsConfiguration(null),
                AppData("app", null),
                BalanceResult(amount, null),
                Configuration("m", null, "intent", "false", null, "scope"),
                InputDetail(listOf(Item("1", "one"), Item(null, null))),
                Installments("regular", 3),
                Issuer("1", "Bank", true),
                Item("id", null),
            ),
            setOf(5, 7, 8, 9, 10, 11, 12, 19),
        )
        // A null details object is written so that it reads back as null rather than an empty JSON
        // object.
        assertEquals(null, (app.parcel2.ParcelCreator(19).createFromParcel(written(ActionComponentData("p", null))) as ActionComponentData).details)
    }

    @Test
    fun paymentConfigRoundTripsThroughItsCreator() {
        val parcel = written(PaymentConfig(locale, Environment.TEST, "instant-key", analytics, amount, CardTypeEnum.PREFER_NATIVE, action))
        // Only the bytes are compared, so PaymentConfig needs no value equality for this check.
        assertArrayEquals(parcel.marshall(), written(PaymentConfig.CREATOR.createFromParcel(parcel)).marshall())
    }

    @Test
    fun unknownSafeParcelFieldsAreSkippedAndAWrongEndFails() {
        val parcel = empty().apply {
            // The fields are written out of id order, and id 9 is not a StringIntEntry field.
            writeObject {
                field(9, "unknown", Parcel::writeString)
                field(3, 42, Parcel::writeInt)
                field(1, 7, Parcel::writeInt)
            }
            setDataPosition(0)
        }
        // Kind 2 skips field 9, takes field 1 as 7 and field 3 as 42, and leaves the field with id
        // 2 null.
        assertEquals(StringIntEntry(7, null, 42), ParcelCreator(2).createFromParcel(parcel))
        // The unknown field is skipped fully, so nothing is left unread after the object.
        assertEquals(parcel.dataSize(), parcel.dataPosition())

        // The header gives the object 4 bytes, fewer than its one field takes.
        fun short(field: Int) = empty().apply { listOf(ParcelReader.OBJECT_HEADER or -0x10000, 4, field or (4 shl 16), 7).forEach(::writeInt); setDataPosition(0) }
        try {
            ParcelCreator(2).createFromParcel(short(1))
            fail()
        } catch (e: ParcelReader.ParseException) {
            // Kind 2 reads field 1 past the recorded end of 12 and stops with this ParseException.
            assertEquals("Overread allowed size end=12", e.message)
        }
        // The model creator moves to the recorded end instead.
        val itemParcel = short(2)
        // Field 2 of kind 0 still yields count = 7, and the position is then set back to the
        // recorded end of 12 even though 16 bytes were written.
        assertEquals(TransferItem(count = 7), ParcelCreatorImpl(0).createFromParcel(itemParcel))
        assertEquals(12, itemParcel.dataPosition())
        try {
            // The first int must be the object header; a plain 1 fails with the value printed in
            // hex.
            ParcelCreator(24).createFromParcel(empty().apply { writeInt(1); writeInt(0); setDataPosition(0) })
            fail()
        } catch (e: ParcelReader.ParseException) {
            assertEquals("Expected object header. Got 0x1", e.message)
        }
    }

    @Test
    fun unknownNamesAndCodesFailAsTheCreatorsExpect() {
        // Kinds 21 and 23 of the first creator and kind 6 of the third read a name, while kinds 1
        // and 3 of the third read an int code. Each case writes a value the creator does not know.
        val cases =
            listOf(
                Triple(ParcelCreator(21), { p: Parcel -> p.writeString("pigeon") }, TransportException::class.java),
                Triple(ParcelCreator(23), { p: Parcel -> p.writeString("pigeon") }, UnsupportedOptionException::class.java),
                Triple(app.parcel2.ParcelCreator(1), { p: Parcel -> p.writeInt(99) }, InvalidValueException::class.java),
                Triple(app.parcel2.ParcelCreator(3), { p: Parcel -> p.writeInt(99) }, ReasonCodeException::class.java),
                Triple(app.parcel2.ParcelCreator(6), { p: Parcel -> p.writeString("U2F_V9") }, NamedValueException::class.java),
            )
        for ((creator, write, cause) in cases) {
            try {
                creator.createFromParcel(empty().apply { write(this); setDataPosition(0) })
                fail()
            } catch (e: RuntimeException) {
                // Only the unknown int code for kind 1 is wrapped in IllegalArgumentException. The
                // others use a plain RuntimeException, and assertEquals on javaClass requires that
                // exact class, not a subclass.
                val wrapper = if (cause == InvalidValueException::class.java) IllegalArgumentException::class.java else RuntimeException::class.java
                assertEquals(wrapper, e.javaClass)
                assertEquals(cause, e.cause!!.javaClass)
            }
        }
    }
}
