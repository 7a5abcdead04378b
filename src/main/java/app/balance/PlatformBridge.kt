/*
 * Acts as one multipurpose class whose `kind` number decides which of several separate roles an
 * instance plays. The roles include layout measuring, mapping Java types to Kotlin types,
 * launching URLs, payment component callbacks, writing metadata samples, fetching map tiles,
 * waiting on analytics callbacks and building crypto keys and parameters. Each constructor puts
 * its collaborators into the three untyped slots primary, secondary and tertiary and sets kind.
 * Each method then casts those slots back to the types its role expects, so a method only works on
 * an instance built for that role. Some roles keep state between calls: setUp must run before
 * consume, logEvent installs the latch that onAnalyticsEvent releases, and initialize stores the
 * scope that onEvent later launches work in.
 */
package app.balance

import support.RequestDispatcher
import support.ResponseListener
import support.TypeParameterErasure

import payment.AdyenPaymentHandler
import payment.NativeCallResult
import payment.NativeCallType
import payment.card.model.PaymentResult
import payment.card.model.PaymentResultType

import failures.CancelledOperationException

import logging.LogLevel
import logging.LoggerRegistry


import launcher.BrowserOptions
import launcher.NoActivityException
import launcher.UrlLauncherCallHandler
import launcher.UrlLauncherCodec
import launcher.UrlLauncherMessageHandler
import launcher.WebViewOptions

import checkout.ComponentResult
import checkout.PaymentComponentCallback

import threads.WorkerThreadFactory
import loader.EngineLoader
import injection.ComponentSlot

import widgets.DimensionBehaviour
import widgets.Widget
import widgets.WidgetContainer
import measure.Measure
import measure.Measurer

import javatypes.JavaArrayType
import javatypes.JavaClass
import javatypes.JavaClassifierType
import javatypes.JavaPrimitiveType
import javatypes.JavaTypeParameter
import javatypes.JavaWildcardType
import javamodel.JavaTypeElement
import attrs.ErasedBoundProvider
import attrs.Flexibility
import attrs.KnownNames
import attrs.RawFlexibleType
import attrs.TypeAttributes
import builtins.BuiltinNames
import builtins.PrimitiveType
import builtins.ReflectionTypes
import jvm.JvmPrimitive
import core.AesGcmKey
import core.ResolverContext
import lazyjava.LazyAnnotations
import lazyjava.TypeParameterResolver
import types.KotlinType
import types.LazyType
import types.ProjectionImpl
import types.SimpleType
import types.StarProjections
import types.TypeAttributeSets
import types.TypeConstructor
import types.TypeFactory
import types.TypeProjection
import types.TypeUsage
import types.UnwrappedType
import types.Variance
import annots.AnnotationGroup
import annots.EmptyAnnotations
import kit.CommonOps
import typeusage.toAttributes
import errortypes.ErrorTypeKind
import errortypes.ErrorTypes
import names.ClassId
import names.Name
import descriptors.ClassDescriptor
import common.Casing
import common.HandlerFuture
import scopes.MemberScope
import lookup.LookupLocation
import mapping.ClassMapper
import mapping.ClassMapping
import resolve.DescriptorNames
import builtinsof.BuiltInsLookup
import nullability.NullabilityNames
import erasure.ErasureProjector

import handlers.AccessibilityMessageHandler
import handlers.PermissionRequest
import permissions.PermissionResult
import requests.PermissionRequestHandler

import sheets.LoadingBottomSheet
import components.ComponentHolder
import sequences.ResultCallback

import media.Assertions
import media.SampleData
import media.TimestampAdjuster
import extractor.ExtractorOutput
import extractor.TrackOutput
import ts.SectionPayloadReader
import ts.TrackIdGenerator
import format.Format
import format.FormatBuilder
import format.MimeTypes

import maps.Tile
import maps.TileProvider
import tiles.TileRequest
import tasks.PostedTask

import events.ActionDetailsEvent
import events.ComponentCallback
import events.ComponentEvent
import events.ComponentEventHandler
import events.ErrorEvent
import events.PermissionEvent
import events.StateEvent
import events.SubmitEvent
import actions.ActionComponentCallback

import animation.StateAnimation
import listeners.BridgeAnimatorListener
import holders.CombinedFlow
import holders.KeyMaterial
import bytes.ByteSequence
import mac.MacParameters

import futures.FutureCallback
import futures.Futures
import completion.Completer
import completion.Resolver
import checks.Preconditions
import util.CancelTask
import util.ComponentError
import errors.CancelledByUserException
import errors.CheckoutException

import intents.IntentResolver
import reporting.ReportLogger
import analytics.AnalyticsEventLogger
import analytics.AnalyticsEventReceiver
import tracking.EventTracker

import strings.ValueHolder
import notify.MapsCallbackApi
import location.ListenerRegistry
import io.flutter.plugin.common.BinaryMessenger
import functions.SuspendBlock
import kotlinx.coroutines.channels.BufferOverflow
import display.FrameListener
import choreo.FrameCallbackBridge
import audio.RoutingChangeListener
import sink.RoutingTarget
import text.MatchGroupList
import tabs.TabIntentBuilder

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Browser
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.C

import com.adyen.checkout.components.core.ActionComponentData
import com.google.common.util.concurrent.ListenableFuture
import com.google.crypto.tink.aead.AesGcmParameters
import com.google.crypto.tink.mac.AesCmacParameters
import com.google.firebase.messaging.v_2

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.googlemaps.p0_2
import io.flutter.plugins.urllauncher.WebViewActivity
import io.flutter.view.AccessibilityBridge

import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

/**
 * kind is public and mutable; toString reads it, and the constructors that take a kind argument
 * let the caller choose it. Every cast of primary, secondary or tertiary assumes the slot layout
 * of the constructor that built the instance, so a method called on the wrong kind fails with a
 * ClassCastException at its first cast.
 */
class PlatformBridge(
    @JvmField var kind: Int
) :
    ComponentEventHandler, ResponseListener, FutureCallback, Resolver,
    PermissionRequestHandler, TileProvider, AnalyticsEventReceiver, AnalyticsEventLogger,
    SectionPayloadReader, ActionComponentCallback {
    /**
     * First slot. Its type depends on the role: the ResolverContext for type mapping, the Format
     * for the metadata reader, the FragmentActivity for payment callbacks, the key size for MAC
     * parameters, or the StateAnimation list for animations.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot. Holds things such as the payment handler, the shared Measure, the
     * TypeParameterResolver, the TimestampAdjuster, the Completer, the FlutterJNI or the lock
     * object for logEvent.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot. It often holds something set after construction: the TrackOutput from setUp, the
     * CoroutineScope from initialize, or the CountDownLatch that exists only while logEvent runs.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Stores the two views and the text view in slot order; kind comes from the caller.
     */
    constructor(group: ViewGroup, view: View, view1: View, view2: TextView, kind: Int) : this(kind) {
        primary = view
        secondary = view1
        tertiary = view2
    }

    /**
     * General-purpose holder for two objects and a label, with the kind chosen by the caller.
     */
    constructor(first: Any?, second: Any?, label: String?, kind: Int) : this(kind) {
        primary = first
        secondary = second
        tertiary = label
    }

    /**
     * Relay role (kind 2) used by onResponse, which passes the stored url and values to the
     * dispatcher kept in tertiary.
     */
    constructor(dispatcher: RequestDispatcher, url: String?, values: ArrayList<*>?) : this(2) {
        primary = url
        secondary = values
        tertiary = dispatcher
    }

    /**
     * Payment callback role (kind 28). onAdditionalDetails and onError use the activity to find
     * the loading sheet, use the handler to send results, and stamp each result with the tag.
     */
    constructor(
        activity: FragmentActivity, adyenPaymentHandler: AdyenPaymentHandler, tag: String?
    ) : this(28) {
        primary = activity
        secondary = adyenPaymentHandler
        tertiary = tag
    }

    /**
     * Tile role (kind 23). A Handler on the main looper is kept in tertiary so that getTile can
     * post its request to the main thread while the caller waits on the request's latch.
     */
    constructor(flutterApi: MapsCallbackApi, tileOverlayId: String?) : this(23) {
        tertiary = Handler(Looper.getMainLooper())
        primary = tileOverlayId
        secondary = flutterApi
    }

    /**
     * Takeover role (kind 0). initialize later stores its scope in tertiary, and completeTakeover
     * reads the FlowState from secondary.
     */
    constructor(source: TakeoverSource, state: FlowState) : this(0) {
        primary = source
        secondary = state
    }

    /**
     * Animation role (kind 17). addState fills the list in primary and adds the single listener in
     * tertiary to every animator it is given.
     */
    constructor() : this(17) {
        primary = ArrayList<StateAnimation>()
        secondary = null
        tertiary = BridgeAnimatorListener(this, 5)
    }

    /**
     * Type mapping role (kind 19). transformJavaType, transformArrayType and computeClassifierType
     * read the context. Type parameters are resolved through secondary, and raw type arguments are
     * computed with the erasure helper in tertiary.
     */
    constructor(context: ResolverContext, typeParameterResolver: TypeParameterResolver) : this(19) {
        primary = context
        secondary = typeParameterResolver
        val projector = ErasureProjector(2)
        tertiary = TypeParameterErasure(projector)
    }

    /**
     * Analytics role (kind 24). The plain object in secondary is only used as the lock in
     * logEvent, so calls to logEvent run one at a time and never replace each other's latch.
     */
    constructor(tracker: EventTracker) : this(24) {
        secondary = Any()
        primary = tracker
    }

    /**
     * The kind chooses how the string is used. With 29, the string is a name, and a single
     * ValueHolder is both the head (secondary) and the tail (tertiary) of a chain that toString
     * walks. With any other kind, the string is normalized as a MIME type and stored as a Format,
     * which setUp announces to the track output.
     */
    constructor(value: String?, kind: Int) : this(kind) {
        when (kind) {
            29 -> {
                val holder = ValueHolder(1, 0.toByte())
                secondary = holder
                tertiary = holder
                primary = value
            }

            else -> {
                val builder = FormatBuilder()
                builder.sampleMimeType = MimeTypes.normalize(value)
                primary = Format(builder)
            }
        }
    }

    /**
     * URL support role (kind 20). canLaunchUrl takes its package manager from the IntentResolver's
     * context, while supportsCustomTabs and closeWebView use the context in primary directly.
     */
    constructor(context: Context?) : this(20) {
        val resolver = IntentResolver(context, 1)
        primary = context
        secondary = resolver
    }

    /**
     * Keeps the context and location manager, with a new ListenerRegistry in tertiary; kind is 22.
     */
    constructor(context: Context?, locationManager: LocationManager?) : this(22) {
        tertiary = ListenerRegistry()
        primary = context
        secondary = locationManager
    }

    /**
     * Layout role (kind 21). collectVariableSizedChildren refills the list, and layoutAtSize lays
     * out the container in tertiary. The one Measure object is reused by every measure call, so a
     * caller must read its results before measuring again.
     */
    constructor(container: WidgetContainer?) : this(21) {
        primary = ArrayList<Widget>()
        secondary = Measure()
        tertiary = container
    }

    /**
     * Accessibility role (kind 10). An AccessibilityMessageHandler bound to this bridge is given
     * to the object created for the "flutter/accessibility" name with the standard message codec.
     * The JNI is kept so that dispatchAction and dispatchActionWithArgs can forward semantics
     * actions.
     */
    constructor(messenger: BinaryMessenger, flutterJNI: FlutterJNI?) : this(10) {
        val handler = AccessibilityMessageHandler(this, 9)
        val channel = v_2(messenger, StandardMessageCodec.INSTANCE, null, "flutter/accessibility")
        primary = channel
        channel.t(handler)
        secondary = flutterJNI
    }

    /**
     * Keeps the owner and the two suspend blocks in slot order; kind is 16.
     */
    constructor(owner: Any?, first: SuspendBlock?, second: SuspendBlock?, overflow: BufferOverflow?) : this(16) {
        primary = owner
        secondary = first
        tertiary = second
    }

    /**
     * Scheduled-future role (kind 9). attachCompleter later stores a completer in the future's
     * reference and builds its description from the callable.
     */
    constructor(future: HandlerFuture?, handler: Handler?, callable: Callable<*>?) : this(9) {
        tertiary = future
        primary = handler
        secondary = callable
    }

    /**
     * Frame role (kind 11). Choreographer.getInstance returns the instance for the calling thread
     * and throws if that thread has no Looper, so this constructor must run on a Looper thread.
     */
    constructor(frameListener: FrameListener?) : this(11) {
        primary = frameListener
        secondary = Choreographer.getInstance()
        tertiary = FrameCallbackBridge(this)
    }

    /**
     * Keeps a new single-thread executor, a Handler on the main looper and the receiver; kind is
     * 15.
     */
    constructor(flutterFirebaseMessagingReceiver: io.flutter.plugins.firebase.messaging.a_2?) : this(15) {
        tertiary = flutterFirebaseMessagingReceiver
        primary = Executors.newSingleThreadExecutor()
        secondary = Handler(Looper.getMainLooper())
    }

    /**
     * Regex role (kind 12). The MatchGroupList is bound to this bridge, which holds the matcher in
     * primary.
     */
    constructor(matcher: Matcher?, input: CharSequence) : this(12) {
        primary = matcher
        secondary = MatchGroupList(this)
    }

    /**
     * Routing role (kind 26). The listener is registered with a Handler on the constructing
     * thread's Looper, so routing callbacks arrive on that thread. Looper.myLooper()!! throws a
     * NullPointerException when the constructor runs on a thread without a Looper.
     */
    constructor(audioTrack: AudioTrack, target: RoutingTarget?) : this(26) {
        primary = audioTrack
        secondary = target
        tertiary = RoutingChangeListener(this)
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(tertiary as RoutingChangeListener, handler)
    }

    /**
     * Copies the widget's dimension behaviours and current size into the shared Measure, lets the
     * measurer fill in the measured values, and then writes the width, height and baseline back
     * into the widget. Returns the measurer's request for another solver pass.
     */
    fun measure(strategy: Int, widget: Widget, measurer: Measurer): Boolean {
        val behaviours = widget.dimensionBehaviours
        val horizontal = behaviours[0]
        val measure = secondary as Measure
        measure.horizontalBehavior = horizontal
        measure.verticalBehavior = behaviours[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        // Cleared first so that a true left over from measuring an earlier widget cannot be
        // returned for this one.
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = strategy
        val horizontalBehavior = measure.horizontalBehavior
        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = horizontalBehavior == matchConstraint
        val verticalMatch = measure.verticalBehavior == matchConstraint
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchConstraintDefaults = widget.matchConstraintDefaults
        // A MATCH_CONSTRAINT axis with a positive ratio and a default of 4 is measured as FIXED at
        // its current size. For example, a width of MATCH_CONSTRAINT with ratio 1.5 and default 4
        // makes the measurer use the widget's present width. The other axis is checked separately
        // on the next condition.
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.horizontalBehavior = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.verticalBehavior = DimensionBehaviour.FIXED
        }
        (measurer as androidx.constraintlayout.widget.LayoutMeasurer).measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.setBaselineDistance(measure.measuredBaseline)
        // Reset after measuring, so the strategy value from this call does not stay in the shared
        // Measure.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    /**
     * Tries a custom tab first when allowed, and falls back to the in-app WebView activity. It
     * returns false only when the WebView activity cannot be started, because a failed custom tab
     * launch always falls through to the WebView.
     */
    fun openUrlInApp(
        url: String,
        allowCustomTab: Boolean,
        webViewOptions: WebViewOptions,
        browserOptions: BrowserOptions
    ): Boolean {
        // Both paths need the activity in tertiary; without one, the call throws
        // NoActivityException before building any intent.
        if ((tertiary as FragmentActivity?) == null) {
            throw NoActivityException()
        }
        // The header bundle is built once and attached to whichever intent ends up being launched.
        val headersBundle = toBundle(webViewOptions.headers)
        // This do-while(false) block only exists as a break target. Every break@customTab skips to
        // the WebView fallback, and reaching return true means the custom tab started.
        customTab@ do {
            if (!allowCustomTab) {
                break@customTab
            }
            // Only these headers allow opening the page in a custom tab
            for (key in webViewOptions.headers.keys) {
                // Each key is lowercased with Locale.US, so the comparison does not depend on the
                // device locale. For example, "Content-Type" keeps the custom tab path, while
                // "Authorization" breaks out to the WebView. An empty header map allows a custom
                // tab.
                when (key.lowercase(Locale.US)) {
                    "accept", "content-language", "content-type", "accept-language" -> continue
                    else -> break@customTab
                }
            }
            val uri = Uri.parse(url)
            val tabActivity = tertiary as FragmentActivity
            val builder = TabIntentBuilder()
            // The showTitle option becomes the custom tab's title visibility extra before the
            // intent is built.
            val titleVisibility = if (browserOptions.showTitle) CustomTabsIntent.SHOW_PAGE_TITLE else CustomTabsIntent.NO_TITLE
            builder.intent.putExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, titleVisibility)
            val tabIntent = builder.build()
            tabIntent.intent.putExtra(Browser.EXTRA_HEADERS, headersBundle)
            try {
                tabIntent.launchUrl(tabActivity, uri)
            } catch (e: ActivityNotFoundException) {
                // No app can show the custom tab, so the WebView path is tried instead of failing.
                break@customTab
            }
            return true
        } while (false)
        val activity = tertiary as FragmentActivity
        val enableJavaScript = webViewOptions.enableJavaScript
        val enableDomStorage = webViewOptions.enableDomStorage
        // The URL and the two WebView switches are passed as extras under fixed string keys,
        // together with the same header bundle.
        val intent = Intent(activity, WebViewActivity::class.java).putExtra("url", url)
            .putExtra("enableJavaScript", enableJavaScript).putExtra("enableDomStorage", enableDomStorage)
            .putExtra(Browser.EXTRA_HEADERS, headersBundle)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySizeBytes(keySize: Int) {
        if (keySize != 16 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    keySize * 8
                )
            )
        }
        primary = keySize
    }

    /**
     * Sets the container's size with its minimum sizes temporarily cleared, then restores the
     * minimums with any negative value raised to 0. For example, a saved minWidth of -5 comes back
     * as 0. Finally it lays out the container held in tertiary, which may differ from the
     * argument.
     */
    fun layoutAtSize(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        val target = tertiary as WidgetContainer
        target.pass = pass
        target.layout()
    }

    /**
     * Maps a Java array type. A primitive component gives the builtin primitive array type, for
     * example int[] to IntArray, which is flexible between non-null and nullable unless it is for
     * an annotation parameter. Other arrays become Array<T>..Array<out T>?, for example String[]
     * as Array<String>..Array<out String>?.
     */
    fun transformArrayType(arrayType: JavaArrayType, attr: TypeAttributes, isVararg: Boolean): UnwrappedType {
        val javaComponentType = arrayType.componentType
        val primitiveJavaType = javaComponentType as? JavaPrimitiveType
        val primitiveType: PrimitiveType? =
            if (primitiveJavaType != null && primitiveJavaType.reflectType != Void.TYPE) {
                JvmPrimitive.get(primitiveJavaType.reflectType.name).primitiveType()
            } else {
                null
            }
        val context = primary as ResolverContext
        val annotations = LazyAnnotations(context, arrayType, true)
        val components = context.components
        val isForAnnotationParameter = attr.isForAnnotationParameter
        if (primitiveType != null) {
            val jetType = components.module.builtIns.primitiveArrayType(primitiveType)
            // The builtin array type keeps its own annotations and adds the Java element's lazily
            // read annotations.
            val annotated = CommonOps.replaceAnnotations(
                jetType,
                AnnotationGroup(arrayOf(jetType.getAnnotations(), annotations))
            ) as SimpleType
            if (isForAnnotationParameter) {
                return annotated
            }
            return TypeFactory.flexibleType(annotated, annotated.makeNullableAsSpecified(true))
        }
        val componentType = transformJavaType(
            javaComponentType,
            TypeUsage.COMMON.toAttributes(isForAnnotationParameter = isForAnnotationParameter)
        )
        if (isForAnnotationParameter) {
            // In annotation parameters, a vararg array is Array<out T> and any other array is
            // Array<T>, with no flexibility.
            val projectionKind = if (isVararg) Variance.OUT_VARIANCE else Variance.INVARIANT
            return components.module.builtIns.arrayType(projectionKind, componentType, annotations)
        }
        return TypeFactory.flexibleType(
            components.module.builtIns.arrayType(Variance.INVARIANT, componentType, annotations),
            components.module.builtIns.arrayType(Variance.OUT_VARIANCE, componentType, annotations)
                .makeNullableAsSpecified(true)
        )
    }

    /**
     * Chooses a mapping by the kind of Java type: primitives, classifiers, arrays, wildcards, or
     * null. Any other non-null kind throws UnsupportedOperationException.
     */
    fun transformJavaType(javaType: JavaTypeElement?, attr: TypeAttributes): KotlinType {
        val context = primary as ResolverContext
        if (javaType is JavaPrimitiveType) {
            var primitiveType: PrimitiveType? = null
            val reflectType = javaType.reflectType
            // Void.TYPE has no builtin primitive, so void maps to Unit.
            if (reflectType != Void.TYPE) {
                primitiveType = JvmPrimitive.get(reflectType.name).primitiveType()
            }
            return if (primitiveType != null) {
                context.components.module.builtIns.primitiveKotlinType(primitiveType)
            } else {
                context.components.module.builtIns.unitType()
            }
        }
        if (javaType is JavaClassifierType) {
            // Flexible (platform) types are used everywhere except annotation parameters and
            // supertypes.
            var useFlexible = false
            if (!attr.isForAnnotationParameter) {
                if (attr.usage != TypeUsage.SUPERTYPE) {
                    useFlexible = true
                }
            }
            val isRaw = javaType.isRaw()
            val reflectType = javaType.reflectType
            if (!isRaw && !useFlexible) {
                // The non-flexible case computes the type once; an unresolved classifier becomes
                // an UNRESOLVED_JAVA_CLASS error type named after the reflected type.
                val type = computeClassifierType(javaType, attr, null)
                if (type != null) {
                    return type
                }
                return ErrorTypes.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            }
            // The lower bound is computed first and passed in when computing the upper bound, so
            // computeClassifierType can reuse it. For example, String in a method parameter
            // becomes String..String?.
            val lower = computeClassifierType(javaType, attr.withFlexibility(Flexibility.FLEXIBLE_LOWER_BOUND), null)
                ?: return ErrorTypes.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            val upper = computeClassifierType(javaType, attr.withFlexibility(Flexibility.FLEXIBLE_UPPER_BOUND), lower)
                ?: return ErrorTypes.createErrorType(ErrorTypeKind.UNRESOLVED_JAVA_CLASS, reflectType.toString())
            if (isRaw) {
                // Raw Java types keep a RawFlexibleType so that later steps can still tell they
                // were raw.
                return RawFlexibleType(lower, upper)
            }
            return TypeFactory.flexibleType(lower, upper)
        }
        if (javaType is JavaArrayType) {
            return transformArrayType(javaType, attr, false)
        }
        if (javaType is JavaWildcardType) {
            // A bounded wildcard maps to its bound with the same attributes, while an unbounded
            // `?` maps to the default bound.
            val bound = javaType.bound()
            if (bound != null) {
                return transformJavaType(bound, attr)
            }
            return context.components.module.builtIns.defaultBound()
        }
        if (javaType != null) {
            throw UnsupportedOperationException("Unsupported type: $javaType")
        }
        // A null Java type also gets the default bound instead of throwing.
        return context.components.module.builtIns.defaultBound()
    }

    /**
     * Rebuilds the list in primary with the children whose width or height is MATCH_CONSTRAINT.
     * For example, a child that wraps horizontally but matches constraint vertically is included.
     * It then marks the container's dependency graph as invalidated.
     */
    fun collectVariableSizedChildren(container: WidgetContainer) {
        val variableChildren = primary as ArrayList<Widget>
        variableChildren.clear()
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children[i]
            val behaviours = widget.dimensionBehaviours
            val horizontal = behaviours[0]
            val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                variableChildren.add(widget)
            }
        }
        container.dependencyGraph.invalidated = true
    }

    /**
     * Resumes the waiting coroutine at once with PERMISSION_REQUEST_NOT_HANDLED and grants
     * nothing. A CancellableContinuation may be resumed only once, so no other code may resume
     * this request's continuation.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        val result = PermissionResult.PERMISSION_REQUEST_NOT_HANDLED
        (request.continuation as CancellableContinuation<Any?>).resume(result)
    }

    /**
     * The holder is cleared and the loading sheet dismissed before the details are sent. The
     * details travel as a JSON string with the tag that was given at construction.
     */
    override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
        val supportFragmentManager = (primary as FragmentActivity).supportFragmentManager
        // Clearing the shared holder before sending the details means any code reacting to the
        // result no longer finds this component there.
        ComponentHolder.current = null
        val currentFragment = supportFragmentManager.findFragmentByTag("AdyenComponentLoadingBottomSheet")
        if (currentFragment != null) {
            (currentFragment as? LoadingBottomSheet)?.dismiss()
        }
        // SERIALIZER turns the data into a JSON object, and toString gives the text sent as
        // additionalData.
        val componentDataJson = ActionComponentData.SERIALIZER.serialize(actionComponentData).toString()
        val additionalDetailsPaymentResult = NativeCallResult(
            nativeCallType = NativeCallType.ADDITIONAL_DETAILS,
            tag = tertiary as String?,
            additionalData = componentDataJson
        )
        val callback = ResultCallback(17)
        (secondary as AdyenPaymentHandler).send(additionalDetailsPaymentResult, callback)
    }

    /**
     * Uses the same teardown as onAdditionalDetails: it clears the holder and dismisses the
     * loading sheet, then sends a RESULT call tagged with tertiary through the handler in
     * secondary.
     */
    override fun onError(error: ComponentError) {
        val supportFragmentManager = (primary as FragmentActivity).supportFragmentManager
        // Dismiss the fragment
        ComponentHolder.current = null
        val currentFragment = supportFragmentManager.findFragmentByTag("AdyenComponentLoadingBottomSheet")
        if (currentFragment != null) {
            (currentFragment as? LoadingBottomSheet)?.dismiss()
        }
        // Only a CancelledByUserException becomes CANCELLED_BY_USER; every other exception is
        // reported as ERROR, with the error's message attached.
        val resultType = if (error.exception is CancelledByUserException) {
            PaymentResultType.CANCELLED_BY_USER
        } else {
            PaymentResultType.ERROR
        }
        val paymentResult = PaymentResult(resultType, error.message())
        val nativeCallResult = NativeCallResult(
            nativeCallType = NativeCallType.RESULT,
            tag = tertiary as String?,
            paymentResult = paymentResult
        )
        val callback = ResultCallback(17)
        (secondary as AdyenPaymentHandler).send(nativeCallResult, callback)
    }

    /**
     * Must run before consume. It stores the adjuster that consume asserts on, and it opens a
     * metadata track with a newly generated id. The initial Format from the constructor is
     * announced on that track.
     */
    override fun setUp(
        timestampAdjuster: TimestampAdjuster,
        extractorOutput: ExtractorOutput,
        idGenerator: TrackIdGenerator
    ) {
        secondary = timestampAdjuster
        idGenerator.generateNewId()
        idGenerator.verifyGenerated()
        val output = extractorOutput.track(idGenerator.trackId, C.TRACK_TYPE_METADATA)
        tertiary = output
        output.format(primary as Format)
    }

    /**
     * Samples are dropped until both the adjusted time and the offset are known. Example: a last
     * timestamp of 1_000 µs with an offset of 500 µs gives a sample time of 1_500 µs.
     */
    override fun consume(data: SampleData) {
        // Fails fast when consume is called before setUp has stored the adjuster.
        Assertions.checkStateNotNull(secondary as TimestampAdjuster?)
        val adjuster = secondary as TimestampAdjuster
        // Both adjuster reads are made while holding the adjuster's monitor, so the last timestamp
        // and the offset are read together.
        val sampleTimeUs = synchronized(adjuster) {
            val lastSampleTimeUs = adjuster.lastSampleTimestampUs
            if (lastSampleTimeUs != C.TIME_UNSET) {
                lastSampleTimeUs + adjuster.timestampOffsetUs
            } else {
                // Before any sample timestamp has been seen, the first sample timestamp is used
                // instead.
                adjuster.getFirstSampleTimestampUs()
            }
        }
        val offsetUs = synchronized(adjuster) {
            adjuster.timestampOffsetUs
        }
        if (sampleTimeUs != C.TIME_UNSET && offsetUs != C.TIME_UNSET) {
            val format = primary as Format
            // The format is rebuilt and announced again only when the offset changes. For example,
            // an offset of 500 µs against a format offset of 0 produces a new Format with 500, and
            // later samples with the same offset reuse it.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = Format(builder)
                primary = updated
                (tertiary as TrackOutput).format(updated)
            }
            // All remaining bytes are written as one key-frame sample at the computed time, with
            // an offset of 0 and no crypto data.
            val size = data.bytesLeft()
            (tertiary as TrackOutput).sampleData(data, size, 0)
            (tertiary as TrackOutput).sampleMetadata(sampleTimeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null)
        }
    }

    override fun onCleared() {
        // Drops whatever tertiary holds, such as a stored scope, so this bridge no longer keeps a
        // reference to it.
        tertiary = null
    }

    /**
     * Posts the request to the main-looper handler and blocks the calling thread on the request's
     * latch. An interrupt, a null result, or any exception while reading the result returns
     * NO_TILE and logs the tile coordinates. Otherwise the width, height and bytes are wrapped in
     * a Tile.
     */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        val request = TileRequest(this, x, y, zoom)
        val requestZoom = request.zoom
        val noTile = TileProvider.NO_TILE
        val requestX = request.x
        val tileX = requestX.toLong()
        val requestY = request.y
        val tileY = requestY.toLong()
        val point = p0_2()
        // The coordinates are copied into the point as longs before posting.
        point.a = tileX
        point.b = tileY
        (tertiary as Handler).post(PostedTask(7, request, point))
        try {
            request.latch.await()
        } catch (e: InterruptedException) {
            Log.e(
                "TileProviderController",
                String.format(
                    "countDownLatch: can't get tile: x = %d, y= %d, zoom = %d",
                    requestX, requestY, requestZoom
                ),
                e
            )
            return noTile
        }
        try {
            val tile = request.result
            if (tile == null) {
                Log.e(
                    "TileProviderController",
                    String.format(
                        "Did not receive tile data for tile: x = %d, y= %d, zoom = %d",
                        requestX, requestY, requestZoom
                    )
                )
                return noTile
            }
            val width: Int = tile.a
            val height: Int = tile.b
            val tileData = tile.c
            return Tile(tileData, width, height)
        } catch (e: Exception) {
            Log.e("TileProviderController", "Can't parse tile data", e)
            return noTile
        }
    }

    /**
     * Passes the response to the dispatcher with a leading true, using the url and values stored
     * at construction rather than the url argument.
     */
    override fun onResponse(
        url: String?,
        status: Int,
        error: IOException?,
        body: ByteArray?,
        headers: Map<*, *>?
    ) {
        val values = secondary as ArrayList<*>?
        (tertiary as RequestDispatcher).handleResponse(true, status, error, body, primary as String?, values)
    }

    override fun onEvent(event: ComponentEvent, componentCallback: ComponentCallback) {
        // Any other callback type is rejected with a CheckoutException that names the expected
        // class.
        val callback = componentCallback as? PaymentComponentCallback
            ?: throw CheckoutException(
                "Callback must be type of " + PaymentComponentCallback::class.java.canonicalName,
                null
            )
        val level = LogLevel.VERBOSE
        if (LoggerRegistry.logger.isLoggable(level)) {
            // Builds the log tag from the class name: "app.balance.PlatformBridge" gives
            // "PlatformBridge" and the tag "CO.PlatformBridge". A name ending in "Kt" has that
            // suffix removed.
            val name = PlatformBridge::class.java.name
            val outerName = name.substringBefore('$')
            val simpleName = outerName.substringAfterLast('.', outerName)
            val tag = "CO." + (if (simpleName.length != 0) simpleName.removeSuffix("Kt") else name)
            LoggerRegistry.logger.log(level, tag, "Event received $event", null)
        }
        when (event) {
            is ActionDetailsEvent -> {
                val actionComponentData = event.data
                // Action details and submit events run asynchronously in the scope stored by
                // initialize, and requireNotNull throws if initialize has not run yet. Error,
                // state and permission events go straight to the callback on the calling thread.
                val scope = requireNotNull(tertiary as CoroutineScope?)
                val task = ActionDetailsBlock(this, actionComponentData, callback, null)
                scope.launch(block = GuardedBlock(callback, task, null))
            }

            is ErrorEvent -> callback.onError(event.data)
            is StateEvent -> callback.onStateChanged(event.data)
            is PermissionEvent -> callback.onPermissionRequest(event.data)
            is SubmitEvent -> {
                val submittedState = event.data
                val scope = requireNotNull(tertiary as CoroutineScope?)
                val task = SubmitBlock(this, submittedState, callback, null)
                scope.launch(block = GuardedBlock(callback, task, null))
            }
        }
    }

    /**
     * Pairs the state set with its animator, adds the shared listener in tertiary to the animator,
     * and appends the pair, so the list keeps the order in which states were added.
     */
    fun addState(states: IntArray, animator: ValueAnimator) {
        val animation = StateAnimation(states, animator)
        animator.addListener(tertiary as BridgeAnimatorListener)
        (primary as ArrayList<StateAnimation>).add(animation)
    }

    override fun initialize(scope: CoroutineScope) {
        // The scope is stored before anything is launched, because onEvent later reads it from
        // tertiary. The combined flow keeps collecting for as long as the scope is active.
        tertiary = scope
        val source = primary as TakeoverSource
        val filter = TakeoverFilter(source.flow, 0)
        val collector = TakeoverCollector(this, null)
        CombinedFlow(5, filter, collector).launchIn(scope)
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesGcmKey(): AesGcmKey {
        val parameters = primary as AesGcmParameters?
        if (parameters != null) {
            val keyMaterial = secondary as KeyMaterial?
            if (keyMaterial != null) {
                val length = keyMaterial.bytes.data.size
                // A mismatch is rejected before any variant checks, so a wrong-length key fails
                // with "Key size mismatch".
                if (parameters.keySizeBytes != length) {
                    throw GeneralSecurityException("Key size mismatch")
                }
                val noPrefix = AesGcmParameters.Variant.NO_PREFIX
                val variant = parameters.variant
                if (variant != noPrefix && (tertiary as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }
                if (variant == noPrefix && (tertiary as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }
                val outputPrefix = if (variant == noPrefix) {
                    ByteSequence.copyFrom(ByteArray(0))
                } else if (variant == AesGcmParameters.Variant.CRUNCHY) {
                    ByteSequence.copyFrom(ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int).array())
                } else {
                    if (variant != AesGcmParameters.Variant.TINK) {
                        throw IllegalStateException("Unknown AesGcmParameters.Variant: " + parameters.variant)
                    }
                    ByteSequence.copyFrom(ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int).array())
                }
                return AesGcmKey(parameters, keyMaterial.bytes, tertiary as Int?, outputPrefix)
            }
        }
        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildParameters(): MacParameters {
        val keySize = primary as Int? ?: throw GeneralSecurityException("key size not set")
        if ((secondary as Int?) == null) {
            throw GeneralSecurityException("tag size not set")
        }
        if ((tertiary as AesCmacParameters.Variant?) == null) {
            throw GeneralSecurityException("variant not set")
        }
        return MacParameters(keySize, secondary as Int, tertiary as AesCmacParameters.Variant)
    }

    /**
     * The argument must be a Surface or the cast throws. The stored future's outcome is then
     * passed on to the completer in secondary.
     */
    override fun onSuccess(o: Any?) {
        val surface = o as Surface
        Futures.propagate(primary as ListenableFuture<*>?, secondary as Completer?)
    }

    /**
     * Only the "_ae" event counts down, and only while logEvent has a latch in tertiary. At any
     * other time the call does nothing.
     */
    override fun onAnalyticsEvent(params: Bundle?, name: String?) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Resolves a VIEW intent for the URL and returns false when no activity resolves, or when only
     * the system fallback component does. Any other component counts as launchable.
     */
    fun canLaunchUrl(url: String?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        val componentName =
            intent.resolveActivity(((secondary as IntentResolver).context as Context).packageManager)
        val shortName = componentName?.toShortString()
        if (shortName == null) {
            return false
        }
        return "{com.android.fallback/com.android.fallback.Fallback}" != shortName
    }

    /**
     * Returns true when CustomTabsClient finds a package for the context, given an empty list of
     * preferred packages.
     */
    fun supportsCustomTabs(): Boolean = CustomTabsClient.getPackageName(primary as Context, emptyList()) != null

    /**
     * Sends the WebViewActivity close action as a broadcast from the stored context.
     */
    fun closeWebView() = (primary as Context).sendBroadcast(Intent(WebViewActivity.ACTION_CLOSE))

    override fun logEvent(bundle: Bundle?) {
        // The latch is created before the event is logged, so a callback that arrives while
        // logEvent is running can still release it. The wait is capped at 500 ms. A timeout only
        // logs a warning, and the latch is always cleared afterwards so that later "_ae" callbacks
        // do nothing.
        synchronized(secondary!!) {
            val logger = ReportLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            tertiary = CountDownLatch(1)
            (primary as EventTracker).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                if ((tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            tertiary = null
        }
    }

    /**
     * Builds the simple type for a Java classifier. If a lower bound is given, its attributes and
     * constructor are reused. Returns null only when a type parameter cannot be resolved, and
     * throws when a class cannot be found.
     */
    fun computeClassifierType(
        javaType: JavaClassifierType,
        attr: TypeAttributes,
        lowerResult: SimpleType?
    ): SimpleType? {
        val context = primary as ResolverContext
        val components = context.components
        // The upper bound takes the lower bound's attributes; otherwise the attributes come from
        // the Java element's annotations.
        val attributes = lowerResult?.getAttributes()
            ?: TypeAttributeSets.fromAnnotations(LazyAnnotations(context, javaType, false))
        val classifier = javaType.classifier
            ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        val usage = attr.usage
        val flexibility = attr.flexibility
        val isForAnnotationParameter = attr.isForAnnotationParameter
        val typeConstructor: TypeConstructor?
        if (classifier is JavaClass) {
            val fqName = classifier.fqName()
            var classDescriptor: ClassDescriptor?
            if (isForAnnotationParameter && fqName == KnownNames.CLASS) {
                val reflectionTypes = components.reflectionTypes
                val property = ReflectionTypes.PROPERTIES[0]
                val className = Name.identifier(Casing.capitalize(property.getName()))
                val reflectScope = reflectionTypes.kotlinReflectScope.getValue() as MemberScope
                val found = reflectScope.getContributedClassifier(className, LookupLocation.FROM_REFLECTION)
                classDescriptor = found as? ClassDescriptor
                if (classDescriptor == null) {
                    val classId = ClassId(BuiltinNames.REFLECT_PACKAGE, className)
                    val typeParameterCounts = listOf(1)
                    classDescriptor = reflectionTypes.notFoundClasses.classFor(classId, typeParameterCounts)
                }
            } else {
                // Other Java classes first try the builtin mapping, for example java.util.List to
                // the read-only List. Read-only collections may then be swapped for their mutable
                // counterparts by the rules below.
                classDescriptor = ClassMapper.mapJavaToKotlin(fqName, components.module.builtIns)
                if (classDescriptor != null) {
                    val readOnlyToMutable = ClassMapping.readOnlyToMutable
                    if (readOnlyToMutable.containsKey(DescriptorNames.fqNameUnsafe(classDescriptor))) {
                        // For an upper bound outside supertypes, a read-only collection stays
                        // read-only unless its last argument is a `? super X` wildcard and the
                        // mutable class's last parameter is not `out`. For example, `List<? super
                        // String>` maps to the mutable class in both bounds. Lower bounds and
                        // supertypes always use the mutable class.
                        if (flexibility != Flexibility.FLEXIBLE_LOWER_BOUND && usage != TypeUsage.SUPERTYPE) {
                            // Only the last type argument is examined, and only when it is a
                            // bounded wildcard.
                            val wildcard = javaType.typeArguments().lastOrNull() as? JavaWildcardType
                            if (wildcard != null && wildcard.bound() != null) {
                                val upperBounds = wildcard.reflectType.upperBounds
                                // A `? super X` wildcard has exactly Object as its upper bound,
                                // which separates it from `? extends X`.
                                if (upperBounds.singleOrNull() == Any::class.java) {
                                    val mutableFqName =
                                        readOnlyToMutable[DescriptorNames.fqNameUnsafe(classDescriptor)]
                                            ?: throw IllegalArgumentException("Given class $classDescriptor is not a read-only collection")
                                    val parameters = BuiltInsLookup.of(classDescriptor)
                                        .getBuiltInClassByFqName(mutableFqName)
                                        .getTypeConstructor()
                                        .getParameters()
                                    val parameter = parameters.lastOrNull()
                                    if (parameter != null) {
                                        val variance = parameter.getVariance()
                                        if (variance != null && variance != Variance.OUT_VARIANCE) {
                                            classDescriptor = ClassMapper.convertToMutable(classDescriptor)
                                        }
                                    }
                                }
                            }
                        } else {
                            classDescriptor = ClassMapper.convertToMutable(classDescriptor)
                        }
                    }
                }
            }
            // A class without a builtin mapping is resolved through the resolver; if it is still
            // unresolved, the type is not found and the call throws.
            if (classDescriptor == null) {
                val resolverHolder = components.resolverHolder
                classDescriptor = resolverHolder.resolver.resolveClass(classifier)
            }
            typeConstructor = classDescriptor?.getTypeConstructor()
                ?: throw UnsupportedOperationException("Type not found: " + javaType.reflectType)
        } else {
            if (classifier !is JavaTypeParameter) {
                throw IllegalStateException("Unknown classifier kind: $classifier")
            }
            // A type parameter that cannot be resolved leaves the constructor null, so the method
            // returns null and the caller creates an error type.
            val descriptor = (secondary as TypeParameterResolver).resolveTypeParameter(classifier)
            typeConstructor = descriptor?.getTypeConstructor()
        }
        if (typeConstructor == null) {
            return null
        }
        // Nullable only outside lower bounds, annotation parameters and supertypes. For example,
        // the upper bound of a parameter type is nullable, while its lower bound is not.
        val isNullable = !(flexibility == Flexibility.FLEXIBLE_LOWER_BOUND || isForAnnotationParameter || usage == TypeUsage.SUPERTYPE)
        // When the upper bound has the same constructor as the lower bound and the type is not
        // raw, the upper bound is just the lower bound made nullable.
        if (lowerResult != null && lowerResult.getConstructor() == typeConstructor && !javaType.isRaw() && isNullable) {
            return lowerResult.makeNullableAsSpecified(true)
        }
        // A type is treated as raw when it is raw, or when it has no arguments but its constructor
        // has parameters. For example, `List` written without arguments is erased like a raw type.
        val treatAsRaw = if (!javaType.isRaw()) {
            if (javaType.typeArguments().isEmpty()) {
                !typeConstructor.getParameters().isEmpty()
            } else {
                false
            }
        } else {
            true
        }
        val parameters = typeConstructor.getParameters()
        val arguments: List<TypeProjection>
        if (treatAsRaw) {
            arguments = parameters.map { parameter ->
                if (CommonOps.isVisited(parameter, null, attr.visitedTypeParameters)) {
                    StarProjections.make(parameter, attr)
                } else {
                    val boundProvider = ErasedBoundProvider(this, parameter, attr, typeConstructor, javaType)
                    val lazyType = LazyType(components.storageManager, boundProvider)
                    ErasureProjector.computeProjection(
                        parameter,
                        attr.copy(isRaw = javaType.isRaw()),
                        tertiary as TypeParameterErasure,
                        lazyType
                    )
                }
            }
        } else if (parameters.size == javaType.typeArguments().size) {
            // When the argument count matches, each Java argument maps to the parameter at the
            // same index.
            arguments = javaType.typeArguments().withIndex().map { (index, javaTypeArgument) ->
                val parameter = parameters[index]
                val argumentAttr = TypeUsage.COMMON.toAttributes()
                if (javaTypeArgument is JavaWildcardType) {
                    val bound = javaTypeArgument.bound()
                    val upperBounds = javaTypeArgument.reflectType.upperBounds
                    // `? extends X` becomes an out projection and `? super X` becomes an in
                    // projection. For example, `? extends Number` gives `out Number`.
                    val projectionKind = if (upperBounds.singleOrNull() != Any::class.java) {
                        Variance.OUT_VARIANCE
                    } else {
                        Variance.IN_VARIANCE
                    }
                    // The bound is used only if the parameter is invariant or already has the same
                    // variance. Otherwise the argument becomes a star projection; for example, `?
                    // super X` on an out parameter becomes `*`.
                    if (bound != null && (parameter.getVariance() == Variance.INVARIANT || projectionKind == parameter.getVariance())) {
                        if (javaTypeArgument.bound() == null) {
                            throw IllegalArgumentException("Nullability annotations on unbounded wildcards aren't supported")
                        }
                        // The first nullability annotation found on the wildcard is added to the
                        // mapped bound, so its nullability is kept.
                        val nullabilityAnnotation = LazyAnnotations(context, javaTypeArgument, false)
                            .firstOrNull { annotation ->
                                NullabilityNames.ANNOTATIONS.any { name -> annotation.fqName() == name }
                            }
                        var boundType = transformJavaType(bound, TypeUsage.COMMON.toAttributes())
                        if (nullabilityAnnotation != null) {
                            val annotations = boundType.getAnnotations() + nullabilityAnnotation
                            boundType = CommonOps.replaceAnnotations(
                                boundType,
                                if (annotations.isEmpty()) EmptyAnnotations.INSTANCE else AnnotationGroup(0, annotations)
                            )
                        }
                        CommonOps.createProjection(boundType, projectionKind, parameter)
                    } else {
                        StarProjections.make(parameter, argumentAttr)
                    }
                } else {
                    // Non-wildcard arguments are always invariant projections of their mapped
                    // types.
                    val projectionKind = Variance.INVARIANT
                    val argumentType = transformJavaType(javaTypeArgument, argumentAttr)
                    ProjectionImpl(argumentType, projectionKind)
                }
            }.toList()
        } else {
            // When the counts differ, every parameter gets an error projection named after it. For
            // example, a Java type with one argument for a two-parameter class yields two error
            // projections.
            arguments = parameters.map { parameter ->
                val errorType = ErrorTypes.createErrorType(
                    ErrorTypeKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER,
                    parameter.getName().asString()
                )
                ProjectionImpl(errorType)
            }.toList()
        }
        return TypeFactory.simpleType(attributes, typeConstructor, arguments, isNullable)
    }

    /**
     * Forwards the semantics action to the FlutterJNI stored by the accessibility constructor.
     */
    fun dispatchAction(virtualViewId: Int, action: AccessibilityBridge.Action) {
        (secondary as FlutterJNI).dispatchSemanticsAction(virtualViewId, action)
    }

    override fun toString(): String {
        // Kind 29 prints the name and then the values chain after the head node, for example
        // "Foo{a, b}". An empty chain gives "Foo{}", and every other kind uses the default Object
        // string.
        return when (kind) {
            29 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                var holder = (secondary as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value as TypeParameterErasure?
                    builder.append(separator)
                    if (value != null && TypeParameterErasure::class.java.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                builder.append('}').toString()
            }

            else -> super.toString()
        }
    }

    /**
     * Same as dispatchAction, but passes the action's arguments along to the FlutterJNI.
     */
    fun dispatchActionWithArgs(virtualViewId: Int, action: AccessibilityBridge.Action, args: Serializable?) {
        (secondary as FlutterJNI).dispatchSemanticsAction(virtualViewId, action, args)
    }

    /**
     * Opens the URL with a VIEW intent that carries the headers. It returns false when no activity
     * can handle the intent, and throws NoActivityException when tertiary holds no activity.
     */
    fun launchUrl(url: String?, headers: Map<String, String>, requireNonBrowser: Boolean): Boolean {
        if ((tertiary as FragmentActivity?) == null) {
            throw NoActivityException()
        }
        val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            .putExtra(Browser.EXTRA_HEADERS, toBundle(headers))
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER exists only from API 30, so on older devices
        // requireNonBrowser has no effect. When the flag is set and only browsers can handle the
        // URL, startActivity throws and the method returns false.
        if (requireNonBrowser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
        }
        try {
            (tertiary as FragmentActivity).startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            return false
        }
        return true
    }

    override fun onFailure(t: Throwable) {
        // A cancellation fails the completer with a CancelledOperationException whose message is
        // the tertiary label followed by " cancelled.". For example, a label "load" gives "load
        // cancelled.". Any other failure completes the completer with null.
        val isCancelled = t is CancellationException
        val completer = secondary as Completer
        if (isCancelled) {
            Preconditions.checkState(
                null,
                completer.setException(CancelledOperationException((tertiary as String?) + " cancelled.", t))
            )
            return
        }
        completer.set(null)
    }

    override fun attachCompleter(completer: Completer): Any {
        // The cancel task runs on the direct executor, so it runs on whichever thread completes
        // the cancellation future. The completer is stored in the future from tertiary, and the
        // returned description names the callable.
        val cancelTask = CancelTask(this, 15)
        val executor = CommonOps.directExecutor()
        val cancellationFuture = completer.cancellationFuture
        if (cancellationFuture != null) {
            cancellationFuture.addListener(cancelTask, executor)
        }
        (tertiary as HandlerFuture).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (secondary as Callable<*>).toString()
    }

    companion object {
        /**
         * Lazily created by sharedInstance and returned on every later call.
         */
        @JvmField
        var instance: PlatformBridge? = null

        @JvmField
        var secondInstance: PlatformBridge? = null

        @JvmStatic
        fun requireApiBelow29() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }

        /**
         * Sets up the url launcher message channels.
         *
         * @param binaryMessenger Used to communicate with Flutter.
         * @param api The object called when a message arrives on a channel, or null to clear the handlers.
         */
        @JvmStatic
        fun setUpUrlLauncherChannels(binaryMessenger: BinaryMessenger, api: PlatformBridge?) {
            // All five channels share one codec, and each channel name ends with the API method it
            // serves.
            val codec = UrlLauncherCodec.INSTANCE
            run {
                val channel = v_2(
                    binaryMessenger, codec, null,
                    "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.canLaunchUrl"
                )
                // A non-null api gets a handler bound to it, and a null api passes null, as the
                // KDoc describes.
                if (api != null) {
                    channel.t(UrlLauncherMessageHandler(api, 0))
                } else {
                    channel.t(null)
                }
            }
            run {
                val channel = v_2(
                    binaryMessenger, codec, null,
                    "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl"
                )
                if (api != null) {
                    channel.t(UrlLauncherCallHandler(api, 0))
                } else {
                    channel.t(null)
                }
            }
            run {
                val channel = v_2(
                    binaryMessenger, codec, null,
                    "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.openUrlInApp"
                )
                if (api != null) {
                    channel.t(UrlLauncherMessageHandler(api, 1))
                } else {
                    channel.t(null)
                }
            }
            run {
                val channel = v_2(
                    binaryMessenger, codec, null,
                    "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.supportsCustomTabs"
                )
                if (api != null) {
                    channel.t(UrlLauncherCallHandler(api, 1))
                } else {
                    channel.t(null)
                }
            }
            run {
                val channel = v_2(
                    binaryMessenger, codec, null,
                    "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.closeWebView"
                )
                if (api != null) {
                    channel.t(UrlLauncherMessageHandler(api, 2))
                    // Returns after the last channel has been set; the null branch below runs only
                    // when api is null.
                    return
                }
                channel.t(null)
            }
        }

        @JvmStatic
        fun logFinishedAndComplete(bridge: PlatformBridge, result: ComponentResult, callback: PaymentComponentCallback) {
            val level = LogLevel.DEBUG
            if (LoggerRegistry.logger.isLoggable(level)) {
                val name = PlatformBridge::class.java.name
                val outerName = name.substringBefore('$')
                val simpleName = outerName.substringAfterLast('.', outerName)
                val tag = "CO." + (if (simpleName.length != 0) simpleName.removeSuffix("Kt") else name)
                LoggerRegistry.logger.log(level, tag, "Finished: " + result.label, null)
            }
            callback.onFinished(result)
        }

        @JvmStatic
        fun completeTakeover(bridge: PlatformBridge) {
            val takenOver = (bridge.secondary as FlowState).takenOver
            if (takenOver != true) {
                val state = bridge.secondary as FlowState
                state.takenOver = true
                val level = LogLevel.INFO
                if (LoggerRegistry.logger.isLoggable(level)) {
                    val name = PlatformBridge::class.java.name
                    val outerName = name.substringBefore('$')
                    val simpleName = outerName.substringAfterLast('.', outerName)
                    val tag = "CO." + (if (simpleName.length != 0) simpleName.removeSuffix("Kt") else name)
                    LoggerRegistry.logger.log(level, tag, "Flow was taken over.", null)
                }
            }
        }

        @JvmStatic
        fun toBundle(headers: Map<String, String>): Bundle {
            val bundle = Bundle()
            for (key in headers.keys) {
                bundle.putString(key, headers[key])
            }
            return bundle
        }

        @JvmStatic
        fun sharedInstance(): PlatformBridge? {
            if (instance == null) {
                val slot = ComponentSlot(18)
                val threadFactory = WorkerThreadFactory()
                threadFactory.threadCount = 0
                val poolExecutor: ExecutorService = Executors.newCachedThreadPool(threadFactory)
                val jni = FlutterJNI()
                val flutterLoader = EngineLoader()
                flutterLoader.initialized = false
                flutterLoader.flutterJNI = jni
                flutterLoader.executorService = poolExecutor
                val bridge = PlatformBridge(6)
                bridge.primary = flutterLoader
                bridge.secondary = slot
                bridge.tertiary = poolExecutor
                instance = bridge
            }
            return instance
        }
    }
}
