/*
 * Top-level helpers used across the app: address form mapping and country/state option lists,
 * checkout configuration assembly, reflective annotation visiting, type-metadata lookups,
 * tag-truncating logging, a lazily found class loader, split-payment calculation, analytics
 * event-mapping parsing, and packing of short matrices to and from bytes. Three mutable top-level
 * fields are shared. logLevel is read by isLoggableLevel and therefore by every log helper.
 * dynamiteClassLoader and loaderThread are filled lazily by getDynamiteClassLoader. The
 * short-matrix functions share one byte order, with the first index varying fastest, so
 * toByteArray output reads back cell for cell. The address helpers chain: toSelectableItems builds
 * unselected items, then markSelected sets the selection.
 */
package app.utils

import addressform.AddressFormUiState
import addressui.AddressForm
import addressui.CountryFilter
import addressui.NoFilter
import addressui.SelectableItem
import app.bridge2.CallbackAdapter
import amounts.AmountExt
import analytics.AnalyticsParams
import analytics.ConfigParams
import android.app.Application
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import annotationvisitors.AnnotationVisitor
import apiclient.ClientFactory
import arrayutil.ShortArrays
import builtins.SpecialTypes
import capturedtypes.CapturedConstructor
import capturedtypes.CapturedProjectionType
import checkoutconfig.CheckoutConfiguration
import checkoutconfig.ParcelHolder
import checkoutparams.CheckoutParams
import classids.ClassIds
import classmapping.MappedTypes
import clientconfig.ConfigBuilder
import com.adyen.checkout.components.core.Address
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import com.adyen.checkout.ui.core.internal.data.model.AddressItem
import com.google.crypto.tink.shaded.protobuf.X_2
import com.google.firebase.messaging.v_2
import components.ComponentRegistry
import constants.TypeInfo
import descriptors.TypeParameterRef
import dispatchers.Dispatcher
import eventmapping.AnalyticsEventMapping
import eventmapping.EventMethod
import eventmapping.EventParameter
import eventmapping.EventPath
import eventmapping.EventType
import eventrules.EventMapping
import events.EventDispatcher
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import java.security.SecureRandom
import java.util.IllformedLocaleException
import java.util.Locale
import jvmtypes.JvmClassNames
import app.action2.ProviderLambda
import kotlinx.coroutines.Deferred
import com.google.common.util.concurrent.ListenableFuture
import metadataproto.ProtoFunction
import metadataproto.ProtoProperty
import metadataproto.ProtoType
import metadataproto.ProtoValueParameter
import names.ClassId
import names.Name
import network.NetworkConfig
import network.NetworkDefaults
import okhttp3.OkHttpClient
import org.json.JSONException
import org.json.JSONObject
import parcels.ParcelReader
import pigeon.PigeonCodec
import primitives.PrimitiveTypes
import sdkaccess.JsonListCodec
import session.SessionHolder
import session.SessionInfo
import session.SessionOptions
import splitstate.CurrencyMismatch
import splitstate.FullSplit
import splitstate.NoPayment
import splitstate.NoSplit
import splitstate.PartialSplit
import states.SplitResult
import storage.LockModes
import tasks.TaskQueue
import typemodel.VarianceKind
import types.ConfigFactory
import types.ConfigHolder
import types.ProjectionRef
import types.SubstitutedType
import types.TypeAttributeSet
import types.TypeSubstitutor
import types.TypeVariance
import types.TypeWrapper
import typetables.TypeTable
import webview.CookieManagerCallHandler
import webview.CookieManagerHandler
import webview.CookieManagerHost
import kotlin.math.min

/**
 * Cache for getDynamiteClassLoader; it stays null until a lookup finds a context class loader, so
 * while it is null every call searches again.
 */
@JvmField
var dynamiteClassLoader: ClassLoader? = null
/**
 * The loader thread found or started by findOrCreateGmsThread; once set it is reused and never
 * searched for again.
 */
@JvmField
var loaderThread: Thread? = null
// Lowest level that is always logged, whatever Log.isLoggable says
@JvmField
var logLevel = Log.DEBUG
/**
 * A locale counts as valid when Locale.Builder accepts every field of it; an ill-formed one yields
 * false instead of an exception.
 */
fun isValidLocale(locale: Locale): Boolean {
    try {
        Locale.Builder().setLocale(locale).build() //throws exception if locale not valid
        return true
    } catch (e: IllformedLocaleException) {
        return false
    }
}

/**
 * Fills a rectangular 2D array from src starting at startPos, running the first index fastest, and
 * returns size1 * size2 so the caller can advance its read position by that many bytes. The source
 * index for each cell comes from X_2.x. The array needs at least one row, since arr[0] gives the
 * row length.
 */
fun readShorts2d(arr: Array<ShortArray>, src: ByteArray, startPos: Int): Int {
    val size1 = arr.size
    val size2 = arr[0].size
    for (j in 0 until size2) {
        for (i in 0 until size1) {
            // and 0xFF strips the sign, so a byte of -1 becomes 255, not -1.
            arr[i][j] = (src[X_2.x(j, size1, startPos, i)].toInt() and 0xFF).toShort()
        }
    }
    return size1 * size2
}

/**
 * Reads bytes in the order j, then k, then i, the order toByteArray(upperTriangleCompress) writes,
 * so its output reads back unchanged when startPos is where that output begins. With
 * upperTriangleCompress, cells with j > k are skipped, keep their old values and consume no bytes.
 * Returns the number of bytes consumed.
 */
fun readShorts3d(
    arr: Array<Array<ShortArray>>,
    src: ByteArray,
    startPos: Int,
    upperTriangleCompress: Boolean
): Int {
    val size1 = arr.size
    val size2 = arr[0].size
    val size3 = arr[0][0].size
    var count = 0
    for (j in 0 until size2) {
        for (k in 0 until size3) {
            for (i in 0 until size1) {
                // The skip comes before count++, so skipped cells take no place in src; with d2 =
                // d3 = 2, only the pairs (0,0), (0,1) and (1,1) are read for each i.
                if (upperTriangleCompress && j > k) continue
                arr[i][j][k] = (src[count + startPos].toInt() and 0xFF).toShort()
                count++
            }
        }
    }
    return count
}

/**
 * When flag 0x100 is set, the inline outer type is used. Otherwise, flag 0x200 means the outer
 * type is stored as an id resolved through typeTable. With neither flag there is no outer type,
 * and null is returned.
 */
fun ProtoType.getOuterType(typeTable: TypeTable): ProtoType? = when {
    (bitField and 0x100) == 256 -> outerType
    (bitField and 0x200) == 512 -> typeTable.get(outerTypeId)
    else -> null
}

/**
 * Builds an Address only when a result or edit view is showing; NONE gives no address. Blank
 * fields become the literal text "null" rather than empty strings.
 */
fun toAddress(addressUIState: AddressForm, addressFormUIState: AddressFormUiState): Address? = when(addressFormUIState) {
    AddressFormUiState.NONE -> null
    // In SEARCH only the postal code is taken from the form; every other field is a fixed
    // placeholder and the country is the fixed code "ZZ".
    AddressFormUiState.SEARCH -> Address("null", "ZZ", "null", addressUIState.postalCode.value, "null", "null")

    AddressFormUiState.RESULT, AddressFormUiState.EDIT -> addressUIState.run {
        val postalCodeValue = postalCode.value.ifEmpty { "null" }
        val streetValue = street.value.ifEmpty { "null" }
        val stateValue =
            stateOrProvince.value.ifEmpty { "null" }
        // House number and apartment are joined with a space, skipping empty ones: "12" and "B"
        // give "12 B", "12" and "" give "12", and both empty give "null".
        val houseNumberOrNameValue = listOf(houseNumberOrName.value, apartmentSuite.value).filter { value ->
            value.isNotEmpty()
        }.joinToString(" ").ifEmpty { "null" }
        val cityValue = city.value.ifEmpty { "null" }
        // Country gets no placeholder, so an empty country stays empty.
        val countryValue =
            country.value
        Address(
            cityValue,
            countryValue,
            houseNumberOrNameValue,
            postalCodeValue,
            stateValue,
            streetValue
        )
    }
}

/**
 * Missing names or ids become empty strings, and every item starts unselected; the result is a new
 * mutable list.
 */
fun toSelectableItems(countryList: List<AddressItem>): ArrayList<SelectableItem> {
    return ArrayList(countryList.map { selectableItem ->
        SelectableItem(selectableItem.name.orEmpty(), selectableItem.id.orEmpty(), false)
    })
}

/**
 * Marks as selected every item whose id equals defaultSelection, duplicates included, and clears
 * all others. If defaultSelection is null, empty or matches no id, every item comes back
 * unselected. Items are copied, so the input list is left unchanged.
 */
fun markSelected(defaultSelection: String?, list: List<SelectableItem>): ArrayList<SelectableItem> {
    if(list.isNotEmpty() && list.any { item -> item.id == defaultSelection } && !defaultSelection.isNullOrEmpty()) {
        return ArrayList(list.map { item -> item.copy(isSelected = item.id == defaultSelection) })
    }
    return ArrayList(list.map { item -> item.copy(isSelected = false) })
}

/**
 * CountryFilter restricts the list to supportedCountryCodes, where an empty set keeps all
 * countries. It preselects the configured default country, or the locale's country when none is
 * configured. NoFilter returns every country unselected. A null or any other config gives an empty
 * list.
 */
fun getCountryOptions(locale: Locale, addressConfig: addressui.AddressParams?, countryList: List<AddressItem>): List<SelectableItem> {
    if (addressConfig is CountryFilter) {
        var filteredCountries = countryList
        val supportedCountryCodes = addressConfig.supportedCountryCodes
        if (supportedCountryCodes.isNotEmpty()) {
            // Matching is exact string equality between a code and the item id; for example, codes
            // NL and DE keep only the items with those two ids.
            filteredCountries = countryList.filter { item ->
                supportedCountryCodes.any { code -> code == item.id }
            }
        }
        val defaultCountryCode = addressConfig.defaultCountryCode ?: locale.country ?: ""
        return markSelected(defaultCountryCode, toSelectableItems(filteredCountries))
    }
    if (addressConfig is NoFilter) {
        return toSelectableItems(countryList)
    }
    return emptyList()
}

/**
 * Passing null to markSelected leaves every state unselected.
 */
fun getStateOptions(stateList: List<AddressItem>): ArrayList<SelectableItem> =
    markSelected(null, toSelectableItems(stateList))

/**
 * Reads each declared element of the annotation by invoking its accessor, then reports the value
 * to the visitor according to its runtime class. The checks run in a fixed order: Class, then the
 * PrimitiveTypes set, enums, nested annotations and arrays. Any other class throws
 * UnsupportedOperationException. visitEnd is called once after all elements. Elements whose
 * accessor throws IllegalAccessException are skipped.
 */
fun visitAnnotationValues(
    visitor: AnnotationVisitor,
    annotation: Annotation,
    annotationClass: Class<*>,
) {
    for (annotationMethod in annotationClass.declaredMethods) {
        val value = try {
            annotationMethod.invoke(annotation)!!
        } catch (e: IllegalAccessException) {
            continue
        }
        val name = Name.identifier(annotationMethod.name)
        val valueClass = value.javaClass
        when {
            valueClass == Class::class.java -> visitor.visitClassLiteral(name, (value as Class<*>).toTypeInfo())
            valueClass in PrimitiveTypes.types -> visitor.visit(name, value)
            Enum::class.java.isAssignableFrom(valueClass) -> {
                // constants with a body are subclasses of their enum
                val enumClass = if (valueClass.isEnum) valueClass else valueClass.enclosingClass
                visitor.visitEnum(
                    name,
                    ClassIds.classIdOf(enumClass),
                    Name.identifier((value as Enum<*>).name),
                )
            }
            Annotation::class.java.isAssignableFrom(valueClass) -> {
                // At runtime a nested annotation value is a proxy class, so its annotation type is
                // read from the first interface it implements.
                val annotationType = valueClass.interfaces.first()
                // A null visitor from visitAnnotation means the nested annotation is not walked.
                visitor.visitAnnotation(ClassIds.classIdOf(annotationType), name)?.let { nestedVisitor ->
                    visitAnnotationValues(
                        visitor = nestedVisitor,
                        annotation = value as Annotation,
                        annotationClass = annotationType,
                    )
                }
            }
            valueClass.isArray -> {
                // A null array visitor skips the whole array, including its visitEnd.
                val arrayVisitor = visitor.visitArray(name)
                if (arrayVisitor != null) {
                    // Elements are dispatched by the array's component type, not by each element's
                    // class, so every element of one array takes the same branch.
                    val arrayElementType = valueClass.componentType
                    when {
                        arrayElementType.isEnum -> {
                            val arrayElementClassId = ClassIds.classIdOf(arrayElementType)
                            for (arrayElement in value as Array<*>)
                                arrayVisitor.visitEnum(
                                    arrayElementClassId,
                                    Name.identifier((arrayElement as Enum<*>).name),
                                )
                        }

                        arrayElementType == Class::class.java -> for (arrayElement in value as Array<*>)
                            arrayVisitor.visitClassLiteral((arrayElement as Class<*>).toTypeInfo())

                        Annotation::class.java.isAssignableFrom(arrayElementType) -> for (arrayElement in value as Array<*>)
                            arrayVisitor.visitAnnotation(ClassIds.classIdOf(arrayElementType))
                                ?.let { nestedVisitor ->
                                    visitAnnotationValues(
                                        visitor = nestedVisitor,
                                        annotation = arrayElement as Annotation,
                                        annotationClass = arrayElementType,
                                    )
                                }

                        else -> for (arrayElement in value as Array<*>) arrayVisitor.visit(arrayElement)
                    }
                    // Closes the array visitor after its last element, before the next annotation
                    // element is read.
                    arrayVisitor.visitEnd()
                }
            }
            else -> throw UnsupportedOperationException("Unsupported annotation argument value ($valueClass): $value")
        }
    }
    // Runs once per annotation, including each nested one reached through recursion.
    visitor.visitEnd()
}

/**
 * Assembles a CheckoutConfiguration from three dispatchers, a network client and the checkout
 * inputs. Nothing is fetched here; the objects are only created and wired into a
 * ComponentRegistry.
 */
fun buildCheckoutConfig(
    shopperLocale: Locale,
    environment: Environment,
    clientKey: String,
    analyticsParams: AnalyticsParams,
    isDebug: Boolean,
    amount: Amount?,
    application: Application,
    parcelHolder: ParcelReader?,
    returnUrl: String?,
): CheckoutConfiguration {
    val ioDispatcher = Dispatcher(1)
    val cpuDispatcher = Dispatcher(2)
    val uiDispatcher = Dispatcher(0)
    val okHttpClient: OkHttpClient = NetworkDefaults.okHttpClient
    // The network client uses the shared OkHttpClient and default headers, with the environment's
    // analytics URL as its address.
    val networkClient = ClientFactory(
        NetworkConfig(
            okHttpClient,
            environment.analyticsUrl.toString(),
            NetworkDefaults.defaultHeaders
        ),
        0
    )

    // The client key is stored in the global configuration, next to the network client, not in the
    // checkout inputs.
    val globalConfiguration = ConfigBuilder().apply {
        clientFactory = networkClient
        this.clientKey = clientKey
    }
    // Only the level is taken from analyticsParams here; the whole analyticsParams object is also
    // passed to CheckoutConfiguration at the end.
    val checkoutInputs = CheckoutParams(
        application,
        shopperLocale,
        isDebug,
        analyticsParams.level,
        amount,
        parcelHolder,
        returnUrl,
    )
    TaskQueue(1)

    val componentConfig = ComponentRegistry().apply {
        this.ioDispatcher = ioDispatcher
        this.cpuDispatcher = cpuDispatcher
        this.uiDispatcher = uiDispatcher
        this.globalConfiguration = globalConfiguration
        this.checkoutInputs = checkoutInputs
    }

    return CheckoutConfiguration(componentConfig, analyticsParams)

}

/**
 * Unpacks ConfigParams field by field and forwards the values by name to buildCheckoutConfig,
 * together with the Android values that ConfigParams does not carry.
 */
fun buildConfiguration(configParams: ConfigParams, application: Application, parcelHolder: ParcelHolder?, returnUrl: String?): CheckoutConfiguration {
    val shopperLocale = configParams.shopperLocale
    val environment = configParams.environment
    val clientKey = configParams.clientKey
    val analyticsParam = configParams.analyticsParams
    val isDebug = configParams.debugMode
    val amount = configParams.amount

    return buildCheckoutConfig(
        shopperLocale = shopperLocale,
        environment = environment,
        clientKey = clientKey,
        analyticsParams = analyticsParam,
        isDebug = isDebug,
        amount = amount,
        application = application,
        parcelHolder = parcelHolder,
        returnUrl = returnUrl
    )
}

/**
 * Same flag scheme as getOuterType. Flag 0x20 marks an inline receiver type and 0x40 a receiver
 * stored as a table id. A function with neither flag is not an extension and gets null.
 */
fun ProtoFunction.getExtensionReceiverType(typeTable: TypeTable): ProtoType? = when {
    (bitField and 0x20) == 32 -> receiverType
    (bitField and 0x40) == 64 -> typeTable.get(receiverTypeId)
    else -> null
}

/**
 * Nulls indices from fromIndex inclusive up to toIndex exclusive. Equal bounds do nothing, and an
 * index outside the array throws ArrayIndexOutOfBoundsException.
 */
fun <T> Array<T?>.clearRange(fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        this[index] = null
    }
}

/**
 * Unlike the receiver lookup, a return type is required. With neither flag 8 (inline) nor 0x10
 * (table id), the metadata is treated as malformed and IllegalStateException is thrown.
 */
fun ProtoFunction.getFunctionReturnType(typeTable: TypeTable): ProtoType = when {
    (bitField and 8) == 8 -> returnType
    (bitField and 0x10) == 16 -> typeTable.get(returnTypeId)
    else -> throw IllegalStateException("No returnType in ProtoBuf.Function")
}

/**
 * Uses the same 8 and 0x10 flags as getFunctionReturnType, read from a property's bit field.
 */
fun ProtoProperty.getPropertyReturnType(typeTable: TypeTable): ProtoType = when {
    (bitField and 8) == 8 -> returnType
    (bitField and 0x10) == 16 -> typeTable.get(returnTypeId)
    else -> throw IllegalStateException("No returnType in ProtoBuf.Property")
}

/**
 * API 35 and up uses applyApi35 and API 30 to 34 uses applyApi30; older versions edit the
 * deprecated system UI visibility bits directly.
 */
fun setLightStatusBar(window: Window, lightStatusBar: Boolean) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ->
            WindowInsetsHelperV35.applyApi35(window, lightStatusBar)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
            WindowInsetsHelperV35.applyApi30(window, lightStatusBar)
        else -> {
            // Fallback below API 30: toggle the layout flags on the decor view
            val decorView = window.decorView
            @Suppress("DEPRECATION")
            val uiVisibility = decorView.systemUiVisibility
            // Only the three layout flags change, and masking keeps every other visibility bit. A
            // light status bar clears the flags; a dark one sets them.
            decorView.systemUiVisibility = if (lightStatusBar) {
                uiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv()
            } else {
                uiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        }
    }
}

/**
 * Registers all four CookieManager channels against the messenger with one shared codec. The codec
 * comes from the host's registry when there is one, otherwise a new PigeonCodec is used. With a
 * null host, each channel receives null where a handler would go.
 */
fun setUpCookieManager(
    binaryMessenger: BinaryMessenger,
    cookieManager: CookieManagerHost?
) {
    val codec: MessageCodec<Any?> = cookieManager?.registry?.codec() ?: PigeonCodec(4)
    run {
        val instanceChannel = v_2(binaryMessenger, codec, null, "dev.flutter.pigeon.webview_flutter_android.CookieManager.instance")
        // The second constructor argument tells apart the two channels served by the same handler
        // class: instance and removeAllCookies use CookieManagerHandler 0 and 1, while setCookie
        // and setAcceptThirdPartyCookies use CookieManagerCallHandler 0 and 1.
        instanceChannel.t( if (cookieManager != null) CookieManagerHandler(cookieManager, 0) else null)
    }
    run {
        val setCookieChannel = v_2(binaryMessenger, codec, null, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setCookie")
        setCookieChannel.t( if (cookieManager != null) CookieManagerCallHandler(cookieManager, 0) else null)
    }
    run {
        val removeAllCookiesChannel = v_2(binaryMessenger, codec, null, "dev.flutter.pigeon.webview_flutter_android.CookieManager.removeAllCookies")
        removeAllCookiesChannel.t(if (cookieManager != null) CookieManagerHandler(cookieManager, 1) else null )
    }
    run {
        val thirdPartyCookiesChannel = v_2(binaryMessenger, codec, null, "dev.flutter.pigeon.webview_flutter_android.CookieManager.setAcceptThirdPartyCookies")
        thirdPartyCookiesChannel.t( if (cookieManager != null) CookieManagerCallHandler(cookieManager, 1) else null)
    }
}

// Log tags are cut to 23 characters on API 25 and below
val String.truncated: String
    get() = when {
        // For example, a 30-character tag becomes its first 23 characters on API 25 and below, and
        // stays whole on API 26 and up.
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && length > 23 -> take(23)
        else -> this
    }

/**
 * Value parameters use flag 4 for an inline type and 8 for a table id. With neither flag the
 * parameter has no type, and IllegalStateException is thrown.
 */
fun ProtoValueParameter.getValueParameterType(typeTable: TypeTable): ProtoType = when {
    (bitField and 4) == 4 -> type
    (bitField and 8) == 8 -> typeTable.get(typeId)
    else -> throw IllegalStateException("No type in ProtoBuf.ValueParameter")
}

/**
 * As in every log helper here, the tag is truncated before the check, so the same string is used
 * for the level check and for the log call.
 */
fun logWarning(tag: String, message: String) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.WARN, truncatedTag)) {
        Log.w(truncatedTag, message)
    }
}

/**
 * Same as logWarning but passes e along; a null e logs the message with no stack trace.
 */
fun logWarningWithThrowable(tag: String, message: String,  e: Throwable?) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.WARN, truncatedTag)) {
        Log.w(truncatedTag, message, e)
    }
}

/**
 * For a SubstitutedType, rebuilds it with each argument projected through the matching entry of
 * range, pairing by index up to the shorter list; 3 arguments against a range of 2 keep only the
 * first 2. Any other substitutor is wrapped in a TypeWrapper instead.
 */
fun TypeSubstitutor.substituteTypes(): TypeSubstitutor = when (this) {
    is SubstitutedType -> SubstitutedType(
        range,
        (0 until minOf(arguments.size, range.size))
            .map { i -> Pair(arguments[i], range[i]) }
            .map { (argument, projection) ->
                argument.withProjection(projection)
            }.toTypedArray(),
        true
    )

    else -> TypeWrapper(this, 1)
}

/**
 * Looks under the main thread group for a child group named by GMS_THREAD_GROUP_NAME, creating it
 * if absent. It then looks in that group for a thread named by GMS_THREAD_FULL_NAME, starting a
 * new one if absent. The search holds the lock on Void's class object, so concurrent callers
 * cannot both create the thread. A SecurityException is logged and ends the search, returning
 * whatever thread was found so far, possibly null.
 */
private fun findOrCreateGmsThread(mainThreadGroup: ThreadGroup): Thread? {
    var thread: Thread? = null
    synchronized(Void::class.java) {
        try {
            // Find the loader thread group...
            val groupCount = mainThreadGroup.activeGroupCount()
            val childGroups = arrayOfNulls<ThreadGroup>(groupCount)
            mainThreadGroup.enumerate(childGroups)
            var loaderGroup: ThreadGroup? = null
            for (i in 0 until groupCount) {
                val group = childGroups[i]!!
                if (GMS_THREAD_GROUP_NAME == group.name) {
                    loaderGroup = group
                    break
                }
            }
            if (loaderGroup == null) {
                loaderGroup = ThreadGroup(mainThreadGroup, GMS_THREAD_GROUP_NAME)
            }

            // Find the loader thread from the group...
            val threadCount = loaderGroup.activeCount()
            val threads = arrayOfNulls<Thread>(threadCount)
            loaderGroup.enumerate(threads)
            for (i in 0 until threadCount) {
                val candidate = threads[i]!!
                if (GMS_THREAD_FULL_NAME == candidate.name) {
                    thread = candidate
                    break
                }
            }

            if (thread == null) {
                val createdThread = DynamiteLoaderThread(loaderGroup, GMS_THREAD_FULL_NAME)
                thread = createdThread
                // The new thread starts with no context class loader, so getDynamiteClassLoader
                // gets null from it until one is set.
                createdThread.contextClassLoader = null
                createdThread.start()
            }
        } catch (e: SecurityException) {
            Log.w(TAG, "Failed to enumerate thread/threadgroup ${e.message}")
        }
    }
    return thread
}

@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    if (dynamiteClassLoader == null) {
        var thread: Thread? = loaderThread
        var loader: ClassLoader? = null
        //  Initialize the DynamiteLoader thread lazily...
        if (thread == null) {
            val mainThreadGroup = Looper.getMainLooper().thread.threadGroup
            // A main thread without a thread group leaves loaderThread null, so the search runs
            // again on the next call.
            thread = if (mainThreadGroup == null) null else findOrCreateGmsThread(mainThreadGroup)
            loaderThread = thread
        }
        if (thread != null) {
            synchronized(thread) {
                try {
                    loader = loaderThread?.contextClassLoader
                } catch (e: SecurityException) {
                    Log.w(TAG, "Failed to get thread context classloader ${e.message}")
                }
            }
        }
        dynamiteClassLoader = loader
    }
    return dynamiteClassLoader
}

/**
 * True only when other has exactly size elements and each one equals, by equals(), the element at
 * the same position counted from thisOffset. The caller must keep thisOffset + size within the
 * array.
 */
fun <T> Array<T>.regionEquals(thisOffset: Int, size: Int, other: List<T>): Boolean {
    if (size != other.size) return false
    repeat(size) { i ->
        if (this[thisOffset + i] != other[i]) return false
    }
    return true
}

/**
 * Formats size elements starting at offset as "[a, b]". An element that is the collection itself,
 * compared by identity, prints as a placeholder, so a collection that contains itself does not
 * recurse forever.
 */
fun <T> Array<T>.collectionToString(offset: Int, size: Int, collection: Collection<T>): String {
    // 2 + 3 * size is only an initial capacity; the builder grows as needed.
    val result = StringBuilder(2 + 3 * size)
    result.append("[")
    repeat(size) { i ->
        if (i > 0) {
            result.append(", ")
        }
        val element = this[offset + i]
        if (element === collection) {
            result.append("(this Collection)")
        } else {
            result.append(element)
        }
    }
    result.append("]")
    return result.toString()
}

fun Deferred<Any?>.toObservableState(): ListenableFuture<Any?> = JsonListCodec.wrap(CallbackAdapter(this, 8))

/**
 * Decides how much of the transaction can be paid from the available amount, capped first by a
 * non-empty card balance. Returns NoPayment when nothing is available, NoSplit when there is
 * nothing to pay and CurrencyMismatch on differing currencies. Otherwise it returns a FullSplit or
 * PartialSplit holding the charge and the remainder in the available currency.
 */
fun calculateSplitPayment(
    transactionAmount: Amount?,
    cardBalance: Amount?,
    availableAmount: Amount?
): SplitResult {

    // This check runs first, so a missing available amount gives NoPayment even when the
    // transaction amount is also missing.
    if ((availableAmount == null) || availableAmount.value <= 0) {
        return NoPayment
    }

    if (transactionAmount == null || transactionAmount.value <= 0) {
        return NoSplit
    }

    // Currency rules
    if (availableAmount.currency != transactionAmount.currency) {
        return CurrencyMismatch
    }

    // A null card balance skips this currency check entirely.
    if (cardBalance != null && availableAmount.currency != cardBalance.currency) {
        return CurrencyMismatch
    }

    // an empty card balance does not cap the transaction amount
    val cappedAmount: Long =
        if (cardBalance != null && !AmountExt.isEmptyAmount(cardBalance)) {
            min(transactionAmount.value, cardBalance.value)
        } else {
            transactionAmount.value
        }

    val currency = availableAmount.currency

    // cap at the available amount
    val finalCharge = min(cappedAmount, availableAmount.value)

    val chargeAmount = Amount().apply {
        this.currency = currency
        this.value = finalCharge
    }

    // The remainder is measured against the full transaction amount, not the capped one, so a
    // card-balance cap also leaves an amount still to pay.
    val remaining = Amount().apply {
        this.currency = currency
        this.value = transactionAmount.value - finalCharge
    }

    // FullSplit means the transaction, after any card-balance cap, uses up the whole available
    // amount. Transaction 1000, balance 600, available 800 gives charge 600 and remaining 400, a
    // PartialSplit since 600 < 800. Transaction 1000, no balance, available 700 gives charge 700
    // and remaining 300, a FullSplit.
    return if (cappedAmount >= availableAmount.value) {
        FullSplit(chargeAmount, remaining)
    } else {
        PartialSplit(chargeAmount, remaining)
    }
}


/**
 * event_name, method, event_type, app_version and path are required; a missing one throws
 * JSONException. path_type defaults to absolute, parameters to an empty list, and component_id and
 * activity_name to empty strings. Method and event type are upper-cased with Locale.ENGLISH so the
 * device locale cannot alter letters, and an unknown name makes valueOf throw
 * IllegalArgumentException.
 */
@Throws(JSONException::class)
fun parseEventMapping(json: JSONObject): AnalyticsEventMapping =
    AnalyticsEventMapping(
        eventName = json.getString("event_name"),
        method = EventMethod.valueOf(json.getString("method").uppercase(Locale.ENGLISH)),
        eventType = EventType.valueOf(json.getString("event_type").uppercase(Locale.ENGLISH)),
        appVersion = json.getString("app_version"),
        path = json.getJSONArray("path").let { arr ->
            ArrayList<EventPath>().apply { for (j in 0 until arr.length()) add(EventPath(arr.getJSONObject(j))) }
        },
        pathType = json.optString("path_type", "absolute"),
        parameters = ArrayList<EventParameter>().apply {
            json.optJSONArray("parameters")?.let { arr ->
                for (j in 0 until arr.length()) add(EventParameter(arr.getJSONObject(j)))
            }
        },
        componentId = json.optString("component_id"),
        activityName = json.optString("activity_name")
    )


/**
 * Adds one EventMapping per top-level key whose value is an object with a non-empty "k" field,
 * split on commas; other keys are skipped. The key and the "v" field are passed along, and "v" may
 * be empty. Entries go into the shared EventMapping.all() list without a duplicate check, so
 * loading the same JSON twice adds each mapping twice.
 */
fun loadEventMappings(json: JSONObject) {
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val mapping = json.optJSONObject(key) ?: continue
        val filePath = mapping.optString("k")
        val eventName = mapping.optString("v")

        if (filePath.isEmpty()) continue

        EventMapping.all().add(
            EventMapping(filePath.split(","), key, eventName)
        )
    }
}

/**
 * Converts a [TypeVariance] to a [VarianceKind].
 *
 * - [TypeVariance.INVARIANT] -> [VarianceKind.INV]
 * - [TypeVariance.IN_VARIANCE] -> [VarianceKind.IN]
 * - [TypeVariance.OUT_VARIANCE] -> [VarianceKind.OUT]
 */
fun TypeVariance.toVariance(): VarianceKind = when (this) {
    TypeVariance.INVARIANT -> VarianceKind.INV
    TypeVariance.IN_VARIANCE -> VarianceKind.IN
    TypeVariance.OUT_VARIANCE -> VarianceKind.OUT
}

/**
 * Keeps this projection when there is no declared parameter or when it is invariant. When its
 * variance matches the declared one, a star projection becomes a ProjectionRef over a ConfigHolder
 * with no locks, and any other becomes a ProjectionRef of its type. A differing variance is
 * replaced by a captured projection type built from this projection.
 */
fun ConfigFactory.withProjection(declared: TypeParameterRef?): ConfigFactory = when {
    declared == null -> this
    variance() == TypeVariance.INVARIANT -> this
    declared.variance() == variance() -> when {
        isStarProjection() ->
            ProjectionRef(ConfigHolder(LockModes.NO_LOCKS, ProviderLambda(this, 9)))
        else ->
            ProjectionRef(type())
    }
    else -> ProjectionRef(
        CapturedProjectionType(this, CapturedConstructor(this), false, TypeAttributeSet.empty)
    )
}
/**
 * Debug output passes the check whenever logLevel is DEBUG or lower, whatever the tag.
 */
fun logDebug(tag: String, message: String) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.DEBUG, truncatedTag)) {
        Log.d(truncatedTag, message)
    }
}

fun logDebugWithThrowable(tag: String, message: String, e: Throwable) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.DEBUG, truncatedTag)) {
        Log.d(truncatedTag, message, e)
    }
}

/**
 * ERROR is the highest level used here, so it passes the check for any logLevel up to ERROR.
 */
fun logError(tag: String, message: String) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.ERROR, truncatedTag)) {
        Log.e(truncatedTag, message)
    }
}

fun logErrorWithThrowable(tag: String, message: String, e: Throwable) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.ERROR, truncatedTag)) {
        Log.e(truncatedTag, message, e)
    }
}

/**
 * Does nothing without a current session. For an inactive session it updates the shared session
 * holder with null and true, then returns without dispatching; only an active session has its
 * token dispatched.
 */
fun flushPendingEvents() {
    val session: SessionInfo? = JsonListCodec.currentSession()
    if(session == null) return
    if (!JsonListCodec.isSessionActive()){
        SessionHolder.shared.instance().update(null, true)
        return
    }
    val options = SessionOptions(0)
    EventDispatcher.dispatch(session.token, options)

}

/**
 * Searches the direct children of the root view for a view with the given ID.
 *
 * @param root The root view to start the search from.
 * @param targetId The resource ID of the view to find.
 * @return The found View or null if not found.
 */
fun findViewByIdRecursive(root: View, targetId: Int): View? {
    // A plain View has no children to search, so it returns null even when root itself carries
    // targetId. findViewById on each child also checks that child's whole subtree, so any
    // descendant can match, and the first child in order whose subtree matches wins.
    if (root !is ViewGroup) return null
    for (i in 0 until root.childCount) {
        val child = root.getChildAt(i)
        val found = child.findViewById<View>(targetId)
        if (found != null) return found
    }
    return null
}

/**
 * Generate a two-dimensional array of [Short] random values.
 *
 * The values are unsigned bytes, so they range from 0 (inclusive) to 256 (exclusive).
 */
fun SecureRandom.nextShorts(d1: Int, d2: Int): Array<ShortArray> {
    // One random byte per cell, laid out with the first index fastest: with d1 = 2, result[1][0]
    // takes byte 1 and result[0][1] takes byte 2, the same order toByteArray writes.
    val bytes = ByteArray(d1 * d2)
    nextBytes(bytes)
    val result = Array(d1) { ShortArray(d2) }
    for (j in 0 until d2) {
        for (i in 0 until d1) {
            result[i][j] = (bytes[j * d1 + i].toInt() and 0xFF).toShort()
        }
    }
    return result
}

/**
 * Generate a three-dimensional array of [Short] random values.
 *
 * The values are unsigned bytes, so they range from 0 (inclusive) to 256 (exclusive).
 * With [upperTriangleCompress] only entries with j <= k are filled.
 */
fun SecureRandom.nextShorts(d1: Int, d2: Int, d3: Int, upperTriangleCompress: Boolean): Array<Array<ShortArray>> {
    val bytes = ByteArray(
        when {
            // The compressed size counts only pairs with j <= k for each i, which matches the loop
            // when d2 equals d3: d1 = 2 and d2 = d3 = 3 give 6 pairs and 12 bytes.
            upperTriangleCompress -> ((d2 + 1) * d2) / 2 * d1
            else -> d1 * d2 * d3
        }
    )
    nextBytes(bytes)
    val result = Array(d1) { Array(d2) { ShortArray(d3) } }
    var counter = 0
    for (j in 0 until d2) {
        for (k in 0 until d3) {
            for (i in 0 until d1) {
                // Skipped cells keep their zero value and use no byte.
                if (upperTriangleCompress && j > k) continue
                result[i][j][k] = (bytes[counter].toInt() and 0xFF).toShort()
                counter++
            }
        }
    }
    return result
}
/**
 * Writes cells with the first index fastest, the layout nextShorts uses. toByte keeps the low 8
 * bits, so values 0..255 come back unchanged through and 0xFF. Expects every row to have the
 * length of row 0.
 */
fun Array<ShortArray>.toByteArray(): ByteArray {
    val d1 = size
    val d2 = this[0].size
    val result = ByteArray(d1 * d2)
    var offset = 0
    for (j in 0 until d2) {
        for (i in 0 until d1) {
            result[offset++] = this[i][j].toByte()
        }
    }
    return result
}

/**
 * Flatten a [Array<Array<ShortArray>>] into a [ByteArray].
 * With [upperTriangleCompress] only entries with j <= k are written.
 */
fun Array<Array<ShortArray>>.toByteArray(upperTriangleCompress: Boolean): ByteArray {
    val d1 = size
    val d2 = this[0].size
    val d3 = this[0][0].size
    val result = ByteArray(
        when {
            // Same size rule as the compressed nextShorts, which expects d2 equal to d3.
            upperTriangleCompress -> ((d2 + 1) * d2) / 2 * d1
            else -> d1 * d2 * d3
        }
    )
    var offset = 0
    for (j in 0 until d2) {
        for (k in 0 until d3) {
            for (i in 0 until d1) {
                if (upperTriangleCompress && j > k) continue
                result[offset++] = this[i][j][k].toByte()
            }
        }
    }
    return result
}

/**
 * Copy a two-dimensional array of [Short] values.
 */
fun Array<ShortArray>.copyShorts(): Array<ShortArray> =
    Array(size) { ShortArrays.clone(this[it]) }

/**
 * Copy a three-dimensional array of [Short] values.
 */
fun Array<Array<ShortArray>>.copyShorts(): Array<Array<ShortArray>> =
    Array(size) { x -> Array(this[0].size) { y -> ShortArrays.clone(this[x][y]) } }

/**
 * Returns whether debug messages for the given tag are logged.
 */
fun isLoggable(tag: String): Boolean =
    isLoggableLevel(Log.DEBUG, tag.truncated)

/**
 * A message passes when logLevel is at or below its level, or when Android enables the tag at that
 * level. With the default logLevel of DEBUG, Log.isLoggable matters only for VERBOSE. Raising
 * logLevel to ERROR hands WARN and lower back to the per-tag setting.
 */
fun isLoggableLevel(
    level: Int,
    tag: String?
): Boolean =
    (logLevel <= level || Log.isLoggable(tag, level))

fun logInfo(tag: String, message: String) {
    val truncatedTag = tag.truncated

    if (isLoggableLevel(Log.INFO, truncatedTag)) {
        Log.i(truncatedTag, message)
    }
}

/**
 * Strips the array dimensions, then maps the element class. void becomes Unit, and a primitive
 * becomes its Kotlin type; for a primitive array it becomes the primitive array type with one
 * dimension fewer. Any other class goes through the Java-to-Kotlin mapping when an entry exists.
 * For example, int[][] gives the int array type with 1 dimension, and String[] gives String's
 * class id, mapped if listed, with 1 dimension.
 */
fun Class<*>.toTypeInfo(): TypeInfo {
    var currentClass: Class<*> = this
    var dimensions = 0
    while (currentClass.isArray) {
        dimensions++
        currentClass = currentClass.componentType
    }
    if (currentClass.isPrimitive) {
        if (currentClass == Void.TYPE) {
            return TypeInfo(ClassId.topLevel(SpecialTypes.unit.toSafe()), dimensions)
        }
        val primitiveType = JvmClassNames.byName(currentClass.name).primitiveType()
        if (dimensions > 0) {
            return TypeInfo(ClassId.topLevel(primitiveType.arrayFqName()), dimensions - 1)
        }
        return TypeInfo(ClassId.topLevel(primitiveType.typeFqName()), dimensions)
    }
    val classId = ClassIds.classIdOf(currentClass)
    val mappedClassId = MappedTypes.javaToKotlin[classId.asSingleFqName().toUnsafe()]
    return TypeInfo(mappedClassId ?: classId, dimensions)
}

private const val TAG = "DynamiteLoaderV2CL"

/**
 * Child group of the main thread group that findOrCreateGmsThread searches for or creates.
 */
private const val GMS_THREAD_GROUP_NAME = "dynamiteLoader"

/**
 * Name of the loader thread that findOrCreateGmsThread looks for inside that group.
 */
private const val GMS_THREAD_FULL_NAME = "GmsDynamite"
