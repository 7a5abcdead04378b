/*
 * Selects behaviour by the integer kind fixed at construction, so one class serves as a config
 * flag reader, a provider factory, a JSON codec for several checkout models, identity long and
 * object mappers, a barcode writer dispatcher and a lazy AppStateStore accessor. configList,
 * create, toJson and fromJson switch on kind, and any kind without its own branch falls into that
 * method's else branch. encode, drawPoint, the identity mappers and getAppStateStore ignore kind.
 * The companion holds preset instances whose kinds 2 to 11 line up with the configList branches.
 * getAppStateStore hands every caller one process-wide AppStateStore, which it creates under a
 * class lock on first use.
 */
package app.checkout.codec

import features.FeatureGroupResolver
import config.ConfigFactory
import measurement.EmptyLists
import measurement.Initializer
import capture.ImageCaptureUseCase
import model.ModelCodec
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.google.zxing.BarcodeFormat
import barcode.BarcodeWriter
import com.google.zxing.common.BitMatrix
import oned.CodabarWriter
import oned.EanWriter
import oned.OneDWriter
import appstate.AppContextProvider
import appstate.AppStateStore
import qrcode.QrWriter
import pdf417.Pdf417Writer
import aztec.AztecWriter
import datamatrix.DataMatrixWriter
import app.error.ModelSerializationException
import app.util.ContextBoundProvider
import app.util.DefaultProvider
import android.content.Context
import com.adyen.checkout.adyen3ds2.internal.data.model.SubmitFingerprintRequest
import com.adyen.checkout.components.core.internal.data.model.AnalyticsTrackLog
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.MolpayPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.SepaPaymentMethod
import com.adyen.checkout.googlepay.internal.data.model.TokenizationParameters
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.sessions.core.internal.data.model.SessionOrderRequest
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.internal.measurement.zzqp
import json.JsonFieldReader
import components.DependencyLookup
import components.TypeAdapterFactory
import functions.LongMapper
import mapping.Mapper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.json.JSONException
import org.json.JSONObject
import java.util.EnumMap

/**
 * kind is a read-only val, so a codec never changes role after construction; each kind-switching
 * method must be called on an instance whose kind matches the model or flag it expects.
 */
open class CheckoutCodec(
    @JvmField val kind: Int,
) : ModelCodec, Initializer, TypeAdapterFactory, LongMapper, Mapper, BarcodeWriter {

    /**
     * Always produces kind 16 whatever use case is passed. No method has a branch for 16, so
     * configList returns zzpl.zzb(), create builds a ContextBoundProvider, and both JSON methods
     * use the TokenizationParameters else branch.
     */
    constructor(useCase: ImageCaptureUseCase) : this(16)

    companion object {
        // Kinds 2 through 10 each hit their own configList branch; PL_FLAG with kind 11 reaches
        // zzpl.zzb() through the else branch.
        @JvmField val QP_FLAG = CheckoutCodec(2)
        @JvmField val PC_AU_FLAG = CheckoutCodec(3)
        @JvmField val PC_O_FLAG = CheckoutCodec(4)
        @JvmField val PC_Z_FLAG = CheckoutCodec(5)
        @JvmField val PC_T_FLAG = CheckoutCodec(6)
        @JvmField val PC_U_FLAG = CheckoutCodec(7)
        @JvmField val PC_J_FLAG = CheckoutCodec(8)
        @JvmField val PC_C_FLAG = CheckoutCodec(9)
        @JvmField val PR_FLAG = CheckoutCodec(10)
        @JvmField val PL_FLAG = CheckoutCodec(11)
    }

    /**
     * Read as a property, so every access calls into the flag source again rather than caching a
     * value.
     */
    override val configList: Any
        get() {
            // Loads the list before a flag is read.
            EmptyLists.list
            // Kinds 4, 6 and 7 convert their result with toInt before boxing, so, for example,
            // PC_O_FLAG yields an Int while the other kinds return their call's result unchanged.
            // Any kind outside 2 to 10 goes to zzpl.zzb().
            return when (kind) {
                2 -> zzqp.zzd()
                3 -> zzpc.zzau()
                4 -> zzpc.zzO().toInt()
                5 -> zzpc.zzz()
                6 -> zzpc.zzt().toInt()
                7 -> zzpc.zzu().toInt()
                8 -> zzpc.zzj()
                9 -> zzpc.zzc()
                10 -> zzpr.zzb()
                else -> zzpl.zzb()
            }
        }

    /**
     * Only kind 15 returns a DefaultProvider without touching lookup. Every other kind asks lookup
     * for a Context and casts it, so a null or non-Context result makes the cast throw instead of
     * returning a provider.
     */
    override fun create(lookup: DependencyLookup): Any {
        return when (kind) {
            15 -> DefaultProvider()
            else -> ContextBoundProvider(lookup.get(Context::class.java) as Context)
        }
    }

    /**
     * Each branch casts modelObject to the type tied to kind. A mismatched model throws
     * ClassCastException, which is not caught, because only JSONException is wrapped in
     * ModelSerializationException naming the expected type. putOpt leaves out any field whose
     * value is null, so absent fields produce no key.
     */
    override fun toJson(modelObject: ModelObject): JSONObject =
        when (kind) {
            1 -> try {
                val that = modelObject as SubmitFingerprintRequest
                JSONObject().apply {
                    putOpt("fingerprintResult", that.encodedFingerprint)
                    putOpt("paymentData", that.paymentData)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(SubmitFingerprintRequest::class.java, e)
            }

            12 -> try {
                val that = modelObject as SessionModel
                JSONObject().apply {
                    putOpt("id", that.id)
                    putOpt("sessionData", that.sessionData)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(SessionModel::class.java, e)
            }

            14 -> try {
                val that = modelObject as AnalyticsTrackLog
                JSONObject().apply {
                    // id goes through put rather than putOpt. fromJson reads it with getString,
                    // which throws JSONException when the key is missing, so id is the one field
                    // this model cannot round-trip without.
                    put("id", that.id)
                    putOpt("timestamp", that.timestamp)
                    putOpt("component", that.component)
                    putOpt("type", that.type)
                    putOpt("subType", that.subType)
                    putOpt("result", that.result)
                    putOpt("target", that.target)
                    putOpt("message", that.message)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(AnalyticsTrackLog::class.java, e)
            }

            17 -> try {
                val that = modelObject as SessionOrderRequest
                JSONObject().apply {
                    putOpt("sessionData", that.sessionData)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(SessionOrderRequest::class.java, e)
            }

            19 -> try {
                // The thirteen keys written here match those read back in the kind 19 branch of
                // fromJson. Renaming one side alone would drop that field on a round trip.
                val that = modelObject as CardPaymentMethod
                JSONObject().apply {
                    putOpt("type", that.type)
                    putOpt("checkoutAttemptId", that.checkoutAttemptId)
                    putOpt("encryptedCardNumber", that.encryptedCardNumber)
                    putOpt("encryptedExpiryMonth", that.encryptedExpiryMonth)
                    putOpt("encryptedExpiryYear", that.encryptedExpiryYear)
                    putOpt("encryptedSecurityCode", that.encryptedSecurityCode)
                    putOpt("holderName", that.holderName)
                    putOpt("storedPaymentMethodId", that.storedPaymentMethodId)
                    putOpt("encryptedPassword", that.encryptedPassword)
                    putOpt("taxNumber", that.taxNumber)
                    putOpt("brand", that.brand)
                    putOpt("threeDS2SdkVersion", that.threeDS2SdkVersion)
                    putOpt("fundingSource", that.fundingSource)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(CardPaymentMethod::class.java, e)
            }

            20 -> try {
                val that = modelObject as MolpayPaymentMethod
                JSONObject().apply {
                    putOpt("type", that.type)
                    putOpt("checkoutAttemptId", that.checkoutAttemptId)
                    putOpt("issuer", that.issuer)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(MolpayPaymentMethod::class.java, e)
            }

            21 -> try {
                val that = modelObject as SepaPaymentMethod
                JSONObject().apply {
                    putOpt("type", that.type)
                    putOpt("checkoutAttemptId", that.checkoutAttemptId)
                    putOpt("ownerName", that.ownerName)
                    putOpt("iban", that.iban)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(SepaPaymentMethod::class.java, e)
            }

            else -> try {
                // Reached by every kind without its own branch, including 16 from the use-case
                // constructor and the flag presets, so those instances expect a
                // TokenizationParameters here.
                val that = modelObject as TokenizationParameters
                JSONObject().apply {
                    putOpt("gateway", that.gateway)
                    putOpt("gatewayMerchantId", that.gatewayMerchantId)
                }
            } catch (e: JSONException) {
                throw ModelSerializationException(TokenizationParameters::class.java, e)
            }
        }

    /**
     * Mirrors toJson key for key, so a model written by one kind is read back by the same kind.
     * Only branches 1, 14 and 17 wrap JSONException; a JSONException in the other branches reaches
     * the caller unwrapped.
     */
    override fun fromJson(jsonObject: JSONObject): ModelObject = when (kind) {
        1 -> try {
            SubmitFingerprintRequest(
                encodedFingerprint = JsonFieldReader.getStringOrNull("fingerprintResult", jsonObject),
                paymentData = JsonFieldReader.getStringOrNull("paymentData", jsonObject),
            )
        } catch (e: JSONException) {
            throw ModelSerializationException(SubmitFingerprintRequest::class.java, e)
        }

        // orEmpty turns a null id into an empty string, so SessionModel always receives a non-null
        // id, while sessionData may stay null.
        12 -> SessionModel(
            id = JsonFieldReader.getStringOrNull("id", jsonObject).orEmpty(),
            sessionData = JsonFieldReader.getStringOrNull("sessionData", jsonObject),
        )

        14 -> try {
            // getString throws JSONException when "id" is missing, which is rethrown as
            // ModelSerializationException for AnalyticsTrackLog. The other fields go through
            // JsonFieldReader and are passed on as optional values.
            AnalyticsTrackLog(
                id = jsonObject.getString("id"),
                timestamp = JsonFieldReader.getLongOrNull("timestamp", jsonObject),
                component = JsonFieldReader.getStringOrNull("component", jsonObject),
                type = JsonFieldReader.getStringOrNull("type", jsonObject),
                subType = JsonFieldReader.getStringOrNull("subType", jsonObject),
                result = JsonFieldReader.getStringOrNull("result", jsonObject),
                target = JsonFieldReader.getStringOrNull("target", jsonObject),
                message = JsonFieldReader.getStringOrNull("message", jsonObject),
            )
        } catch (e: JSONException) {
            throw ModelSerializationException(AnalyticsTrackLog::class.java, e)
        }

        17 -> try {
            SessionOrderRequest(
                sessionData = JsonFieldReader.getStringOrNull("sessionData", jsonObject).orEmpty(),
            )
        } catch (e: JSONException) {
            throw ModelSerializationException(SessionOrderRequest::class.java, e)
        }

        // Arguments are named, so their order differs from the put order in toJson without
        // changing which key fills which property.
        19 -> CardPaymentMethod(
            type = JsonFieldReader.getStringOrNull("type", jsonObject),
            checkoutAttemptId = JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
            encryptedCardNumber = JsonFieldReader.getStringOrNull("encryptedCardNumber", jsonObject),
            encryptedExpiryMonth = JsonFieldReader.getStringOrNull("encryptedExpiryMonth", jsonObject),
            encryptedExpiryYear = JsonFieldReader.getStringOrNull("encryptedExpiryYear", jsonObject),
            encryptedSecurityCode = JsonFieldReader.getStringOrNull("encryptedSecurityCode", jsonObject),
            encryptedPassword = JsonFieldReader.getStringOrNull("encryptedPassword", jsonObject),
            holderName = JsonFieldReader.getStringOrNull("holderName", jsonObject),
            storedPaymentMethodId = JsonFieldReader.getStringOrNull("storedPaymentMethodId", jsonObject),
            taxNumber = JsonFieldReader.getStringOrNull("taxNumber", jsonObject),
            brand = JsonFieldReader.getStringOrNull("brand", jsonObject),
            threeDS2SdkVersion = JsonFieldReader.getStringOrNull("threeDS2SdkVersion", jsonObject),
            fundingSource = JsonFieldReader.getStringOrNull("fundingSource", jsonObject),
        )

        20 -> MolpayPaymentMethod(
            type = JsonFieldReader.getStringOrNull("type", jsonObject),
            checkoutAttemptId = JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
            issuer = JsonFieldReader.getStringOrNull("issuer", jsonObject),
        )

        21 -> SepaPaymentMethod(
            type = JsonFieldReader.getStringOrNull("type", jsonObject),
            checkoutAttemptId = JsonFieldReader.getStringOrNull("checkoutAttemptId", jsonObject),
            ownerName = JsonFieldReader.getStringOrNull("ownerName", jsonObject),
            iban = JsonFieldReader.getStringOrNull("iban", jsonObject),
        )

        else -> TokenizationParameters(
            gateway = JsonFieldReader.getStringOrNull("gateway", jsonObject),
            gatewayMerchantId = JsonFieldReader.getStringOrNull("gatewayMerchantId", jsonObject),
        )
    }

    /**
     * Returns its input unchanged for every kind, for example 42 gives 42.
     */
    override fun applyAsLong(value: Long): Long = value

    /**
     * Returns the same reference it receives, including null, for every kind.
     */
    override fun apply(input: Any?): Any? = input

    /**
     * Picks a writer by format alone and passes contents, format and hints to it unchanged, so the
     * chosen writer does all size and hint handling.
     */
    override fun encode(
        contents: String,
        format: BarcodeFormat,
        hints: EnumMap<*, *>,
    ): BitMatrix {
        val delegate: BarcodeWriter = when (format) {
            BarcodeFormat.EAN_8 -> EanWriter(1)
            BarcodeFormat.UPC_E -> EanWriter(2)
            BarcodeFormat.EAN_13 -> EanWriter(0)
            // UPC_A is handed to FeatureGroupResolver, which must itself be a BarcodeWriter for
            // this branch to compile.
            BarcodeFormat.UPC_A -> FeatureGroupResolver(12)
            BarcodeFormat.QR_CODE -> QrWriter(0)
            BarcodeFormat.CODE_39 -> OneDWriter(2)
            BarcodeFormat.CODE_93 -> OneDWriter(3)
            BarcodeFormat.CODE_128 -> OneDWriter(1)
            BarcodeFormat.ITF -> OneDWriter(0)
            BarcodeFormat.PDF_417 -> Pdf417Writer(29)
            BarcodeFormat.CODABAR -> CodabarWriter()
            BarcodeFormat.DATA_MATRIX -> DataMatrixWriter(28)
            // Any BarcodeFormat not listed, for example a format with no case here, throws
            // IllegalArgumentException before any writer is built.
            BarcodeFormat.AZTEC -> AztecWriter(28)
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        return delegate.encode(contents, format, hints)
    }

    /**
     * Only scaleX is read: the path gets a line to (scaleX, 0), while scaleY and size do not
     * affect the result. Subclasses may override this because it is open.
     */
    open fun drawPoint(
        scaleX: Float,
        scaleY: Float,
        size: Float,
        path: PathBuilder,
    ) {
        path.lineTo(scaleX, 0.0f)
    }

    /**
     * The first read takes no lock, so once the store exists callers return at once without
     * contending on the class lock.
     */
    open fun getAppStateStore(): AppStateStore {
        val store = AppStateStore.instance
        if (store != null) {
            return store
        }
        // The store is read again under the lock, so a store assigned while this caller waited is
        // returned instead of being replaced. The lock is the store's class, which every codec
        // shares.
        return synchronized(AppStateStore::class.java) {
            // The new store is built with the application context's LocalBroadcastManager and
            // ConfigFactory(14). It is published through also while the lock is still held, so any
            // caller that later takes the lock sees it and reuses it instead of building another.
            AppStateStore.instance ?: AppStateStore(
                LocalBroadcastManager.getInstance(AppContextProvider.getApplicationContext()),
                ConfigFactory(14),
            ).also { AppStateStore.instance = it }
        }
    }
}
