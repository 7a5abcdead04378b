// Stand-in for the Adyen checkout SDK's Google Pay request JSON: the serializers of the models its request models hold.
package com.adyen.checkout.googlepay.internal.data.model

import app.util.PaymentModelFactory
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serializers for the merchant, transaction and shipping parts of the Google Pay requests.
 * TransactionInfoJson pairs its key list with the model's values by position, so both lists must
 * keep the same order, and reading fills the constructor from those positions.
 */
internal object MerchantInfoJson : ModelObject.Serializer<MerchantInfo> {
    override fun serialize(model: MerchantInfo): JSONObject = JSONObject().putOpt("merchantName", model.merchantName).putOpt("merchantId", model.merchantId)

    override fun deserialize(jsonObject: JSONObject) = MerchantInfo(jsonObject.stringOrNull("merchantName"), jsonObject.stringOrNull("merchantId"))
}

internal object TransactionInfoJson : ModelObject.Serializer<TransactionInfoModel> {
    private val keys = listOf("currencyCode", "countryCode", "transactionId", "totalPriceStatus", "totalPrice", "totalPriceLabel", "checkoutOption")

    override fun serialize(model: TransactionInfoModel): JSONObject =
        JSONObject().apply {
            val values = with(model) { listOf(currencyCode, countryCode, transactionId, totalPriceStatus, totalPrice, totalPriceLabel, checkoutOption) }
            keys.zip(values).forEach { (key, value) -> putOpt(key, value) }
        }

    override fun deserialize(jsonObject: JSONObject): TransactionInfoModel {
        val v = keys.map { jsonObject.stringOrNull(it) }
        return TransactionInfoModel(v[0], v[1], v[2], v[3], v[4], v[5], v[6])
    }
}

internal object ShippingAddressJson : ModelObject.Serializer<ShippingAddressParameters> {
    override fun serialize(model: ShippingAddressParameters): JSONObject =
        JSONObject().putOpt("allowedCountryCodes", model.allowedCountryCodes?.let { JSONArray(it) }).put("phoneNumberRequired", model.isPhoneNumberRequired)

    override fun deserialize(jsonObject: JSONObject) =
        ShippingAddressParameters(jsonObject.optJSONArray("allowedCountryCodes")?.let { a -> List(a.length()) { a.getString(it) } }, jsonObject.optBoolean("phoneNumberRequired"))
}

// The allowed payment methods are read and written by the app's codec of Google Pay payment methods.
private val methodCodec = PaymentModelFactory(0)

internal fun List<GooglePayPaymentMethodModel>.toJson() = JSONArray(map { methodCodec.toJson(it) })

internal fun JSONObject.methods(key: String) =
    optJSONArray(key)?.let { a -> List(a.length()) { methodCodec.fromJson(a.getJSONObject(it)) as GooglePayPaymentMethodModel } }
