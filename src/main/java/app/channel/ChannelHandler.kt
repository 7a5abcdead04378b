/*
 * Gathers many small, unrelated roles into one class. Each constructor fixes an integer type and
 * fills two untyped slots, primary and secondary. The interface methods and plain methods later
 * cast those slots back to the types their role needs. The roles include wiring Flutter method and
 * message channels, querying camera stream specifications, Reed-Solomon check-symbol encoding,
 * applying emoji spans, serializing event messages, gating log calls by level and reacting to
 * surface-processor futures. The slots are cast without any type check, so a method may only be
 * called on an instance built by the constructor that stores what that method expects; otherwise a
 * ClassCastException follows.
 */
package app.channel

import app.auth.AuthLog
import app.auth.ServiceCall
import app.builders.TaggedBuilder
import app.cache.MemoryCache
import app.callbacks.TaggedCallback
import app.camera.PreviewUseCase
import app.camera.UseCase
import app.camera2.CameraUseCaseConfigFactory
import app.camera2.SupportedSurfaceCombination
import app.camera2.SurfaceCombinationManager
import app.cameraconfig.AttachedSurfaceInfo
import app.cameraconfig.CameraConfig
import app.cameraconfig.CameraConfigOptions
import app.cameraconfig.CameraInfoInternal
import app.cameraconfig.ConfigSource
import app.cameraconfig.StreamSpec
import app.cameraconfig.UseCaseConfig
import app.cameraconfig.UseCaseConfigFactory
import app.client.ClientOptions
import app.collections.Maps
import app.common.ObjectPair
import app.delegates.TaggedDelegate
import app.dualprocessing.DualSurfaceProcessor
import app.emoji.EmojiMetadata
import app.emoji.EmojiProcessCallback
import app.emoji.EmojiSpan
import app.emoji.EmojiSpannable
import app.emojiwidget.EmojiEditableFactory
import app.emojiwidget.EmojiTextWatcher
import app.futures.FutureCallback
import app.geometry.Rects
import app.handlers.ResultHandler
import app.holder.ObjectRef
import app.inject.Provider
import app.keyboard.KeyResponder
import app.keyboard.KeyStateResponder
import app.keyboardchannel.KeyboardChannel
import app.listenerimpl.HandlerListener
import app.listeners.ListenerSource
import app.logconfig.LoggingOptions
import app.messaging.MessageHandler
import app.messaging.MessageReply
import app.paykit.CashAppLogger
import app.plugins.PluginHost
import app.plugins.PluginState
import app.preconditions.Checks
import app.processing.OutConfig
import app.processing.SurfaceOutput
import app.processing.SurfaceProcessor
import app.providers.ConfigProvider
import app.quirks.DeviceQuirks
import app.reedsolomon.GaloisField
import app.reedsolomon.GaloisPolynomial
import app.registry.SurfaceConfigFactory
import app.runnables.TaggedRunnable
import app.sender.ChannelSender
import app.streamsharing.SharedStreamUseCase
import app.streamspec.ConfigPair
import app.streamspec.FeatureUtils
import app.streamspec.StreamSpecQueryResult
import app.style.SystemBarStyle
import app.support.TaggedFactory
import app.systemchannels.ChannelResult
import app.systemchannels.IconBrightness
import app.systemchannels.SentConfiguration
import app.systemchannels.SystemChannelCallHandler
import app.systemchannels.UiMode
import app.systemchannels.UiOverlay
import app.utils.logDebug
import app.utils.logWarningWithThrowable
import app.views.BlikBinding
import app.payment.ObjectWrapper
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.extractor.metadata.emsg.EventMessage
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.internal.auth.zze
import com.google.crypto.tink.shaded.protobuf.X_2
import com.google.firebase.messaging.v_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler
import io.flutter.plugin.common.BinaryMessenger.BinaryReply
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.StandardMethodCodec
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements several callback interfaces at once; which of them is meaningful for a given instance
 * depends on the constructor that built it.
 */
class ChannelHandler : Provider, MethodCallHandler, BinaryMessageHandler, MessageReply, EmojiProcessCallback, ServiceCall, FutureCallback {
    /**
     * Selects the branch in methods that switch on it: handleMessage tests 14, sendEncodedMessage
     * tests 9, and onSuccess and onFailure test 21, while every other value takes the default
     * branch of each.
     */
    @JvmField
    val type: Int
    /**
     * Role-specific state whose runtime type is set by the constructor; applySpan and onMethodCall
     * also replace it after construction.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second role-specific slot, for example the generator list in the Reed-Solomon role or the
     * DataOutputStream in the serializer role.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores the two values in argument order, so the caller supplies both slots directly.
     */
    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.primary = first
        this.secondary = second
    }

    /**
     * Stores the arguments in reverse: first goes to secondary and second goes to primary, and the
     * swapped flag only selects this overload. handleMessage uses it with type 13 so that the
     * reply callback lands in primary and the receiving handler in secondary, which is the layout
     * sendEncodedMessage reads.
     */
    constructor(type: Int, first: Any?, second: Any?, swapped: Boolean) {
        this.type = type
        this.primary = second
        this.secondary = first
    }

    /**
     * The root view is not stored; only the frame layout and the container are kept.
     */
    constructor(root: ViewGroup, layout: FrameLayout, container: ViewGroup, type: Int) {
        this.type = type
        this.primary = layout
        this.secondary = container
    }

    /**
     * Passes a HandlerListener wrapping this instance to source.source.zzf before primary is
     * assigned; primary only becomes an empty HashSet after that call returns.
     */
    constructor(source: ListenerSource, handler: ResultHandler) {
        this.type = 25
        this.secondary = handler
        val listener = HandlerListener(this)
        source.source.zzf(listener)
        this.primary = HashSet<Any>()
    }

    /**
     * Pairs a LoggingOptions level with the logger; logError, logVerbose and logWarning all read
     * these two slots.
     */
    constructor(logConfig: LoggingOptions, cashAppLogger: CashAppLogger) {
        this.type = 11
        this.primary = logConfig
        this.secondary = cashAppLogger
    }

    constructor(host: PluginHost, wrapper: ObjectWrapper) {
        this.type = 20
        this.primary = host
        this.secondary = wrapper
        // Gives the wrapper a delegate tagged 13 that refers back to this instance, so the wrapper
        // and this handler hold references to each other.
        wrapper.delegate = TaggedDelegate(this, 13)
    }

    /**
     * primary starts as an empty map, which onMethodCall returns as the keyboard state until a
     * binding is attached and queried.
     */
    constructor(keyboardChannel: KeyboardChannel) {
        this.type = 3
        this.secondary = keyboardChannel
        this.primary = HashMap<Any, Any>()
    }

    /**
     * Seeds the generator list with the constant polynomial 1, so index d holds the generator of
     * degree d; encodeReedSolomon extends the list on demand.
     */
    constructor(field: GaloisField) {
        this.type = 26
        this.primary = field
        val generators = ArrayList<Any>()
        this.secondary = generators
        generators.add(GaloisPolynomial(field, intArrayOf(1)))
    }

    /**
     * Builds an HTTP client and a memory cache sized from the device's memory class.
     */
    constructor(context: Context) {
        this.type = 12
        this.primary = OkHttpClient()
        val cacheDefault = MemoryCache.DEFAULT
        // Fallback size, used when the activity service cannot be read or cast.
        var cacheSize = 53687091
        try {
            val systemService = context.getSystemService("activity")
            val manager = systemService as ActivityManager
            // share of the app's memory class given to the cache
            val fraction = if (manager.isLowRamDevice) 0.15 else 0.2
            // 0x100000 marks an app that requested a large heap
            val memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass else manager.memoryClass
            val kilo = 1024.0
            // memoryClass is in megabytes, so multiplying by 1024 twice gives bytes. For example,
            // a low-RAM device with memoryClass 192 gets 0.15 × 192 × 1048576 = 30198988.8, which
            // truncates to 30198988.
            cacheSize = (fraction * memoryClass * kilo * kilo).toInt()
        } catch (e: Exception) {
            // keeps the default cache size
        }
        this.secondary = MemoryCache(cacheSize)
    }

    /**
     * Only the root layout and the overlay view are kept.
     */
    constructor(root: ConstraintLayout, overlay: View, bar: ProgressBar, titleView: AppCompatTextView, messageView: AppCompatTextView) {
        this.type = 27
        this.primary = root
        this.secondary = overlay
    }

    /**
     * Creates one Flutter MethodChannel chosen by type and installs a SystemChannelCallHandler
     * whose tag differs per channel; the channel is kept in primary.
     */
    constructor(messenger: BinaryMessenger, type: Int) {
        this.type = type
        // Types 5, 6, 7 and 10 select the platform, platform views 2, platform views and text
        // input channels. Any other value, not just one specific number, falls through to the
        // localization channel.
        when (type) {
            5 -> {
                val handler = SystemChannelCallHandler(this, 3)
                val channel = MethodChannel(messenger, "flutter/platform", JSONMethodCodec.INSTANCE, null)
                this.primary = channel
                channel.setMethodCallHandler(handler)
            }
            6 -> {
                val handler = SystemChannelCallHandler(this, 5)
                // The two platform-views channels use the standard binary codec, while the
                // platform, text input and localization channels use the JSON codec.
                val channel = MethodChannel(messenger, "flutter/platform_views_2", StandardMethodCodec.INSTANCE, null)
                this.primary = channel
                channel.setMethodCallHandler(handler)
            }
            7 -> {
                val handler = SystemChannelCallHandler(this, 4)
                val channel = MethodChannel(messenger, "flutter/platform_views", StandardMethodCodec.INSTANCE, null)
                this.primary = channel
                channel.setMethodCallHandler(handler)
            }
            10 -> {
                val handler = SystemChannelCallHandler(this, 11)
                val channel = MethodChannel(messenger, "flutter/textinput", JSONMethodCodec.INSTANCE, null)
                this.primary = channel
                channel.setMethodCallHandler(handler)
            }
            else -> {
                val handler = SystemChannelCallHandler(this, 1)
                val channel = MethodChannel(messenger, "flutter/localization", JSONMethodCodec.INSTANCE, null)
                this.primary = channel
                channel.setMethodCallHandler(handler)
            }
        }
    }

    /**
     * Only the package manager is retained; the processtext channel object itself is not kept in a
     * field.
     */
    constructor(messenger: BinaryMessenger, packageManager: PackageManager) {
        this.type = 8
        val handler = SystemChannelCallHandler(this, 6)
        this.primary = packageManager
        MethodChannel(messenger, "flutter/processtext", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(handler)
    }

    /**
     * secondary starts null; buildCameraConfig casts it to SurfaceCombinationManager and throws
     * IllegalStateException while it is still null.
     */
    constructor(configFactory: CameraUseCaseConfigFactory) {
        this.type = 2
        this.primary = configFactory
        this.secondary = null
    }

    /**
     * Attaches an emoji text watcher and switches the EditText to a single shared editable
     * factory.
     */
    constructor(editText: EditText) {
        this.type = 23
        this.primary = editText
        val watcher = EmojiTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation: the outer null check avoids taking the lock once the factory
        // exists, and the second check under LOCK keeps two threads from both creating it.
        if (EmojiEditableFactory.instance == null) {
            val lock = EmojiEditableFactory.LOCK
            synchronized(lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Looks up the layout change-watcher class without initializing it. If the
                        // lookup fails, the factory is still installed, only without that class
                        // set.
                        EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, EmojiEditableFactory::class.java.classLoader)
                    } catch (e: Throwable) {
                        // the watcher class stays unset when it cannot be loaded
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Type 16 reads two device quirks, type 29 prepares the serializer streams, type 24 leaves
     * both slots null, and any other value gets two empty Rects.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            16 -> {
                this.primary = DeviceQuirks.QUIRKS.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                this.secondary = DeviceQuirks.QUIRKS.get(PreviewGreenTintQuirk::class.java)
            }
            24 -> {
            }
            29 -> {
                // The byte stream and the DataOutputStream that writes into it are created once
                // here and reused by every serializeToBytes call.
                val stream = ByteArrayOutputStream(512)
                this.primary = stream
                this.secondary = DataOutputStream(stream)
            }
            else -> {
                this.primary = Rect()
                this.secondary = Rect()
            }
        }
    }

    /**
     * Calls the auth service through the binder, passing the string held in primary and the
     * options bundle held in secondary.
     */
    override fun callService(binder: IBinder): Any? {
        val authService = zze.zzb(binder)
        val options = this.secondary as Bundle?
        val bundle: BaseBundle? = authService.zzd(this.primary as String?, options)
        // A null bundle is reported as an IOException. A bundle whose booleanResult is false or
        // absent becomes a GoogleAuthException carrying its "Error" text, which may be null.
        if (bundle == null) {
            val args = arrayOfNulls<Any>(0)
            AuthLog.logger.error("Service call returned null.", args)
            throw IOException("Service unavailable.")
        }
        // The error text is read before the result flag is checked, so it can be carried by the
        // exception that follows.
        val errorMessage = bundle.getString("Error")
        if (!bundle.getBoolean("booleanResult")) {
            throw GoogleAuthException(errorMessage)
        }
        // On success the method returns null; callers learn only that no exception was thrown.
        return null
    }

    /**
     * Returns null until applySpan has added its first span.
     */
    override fun getSpannable(): Any? {
        return this.primary as EmojiSpannable?
    }

    /**
     * Always returns true, so processing continues after each emoji whether or not a span was
     * added.
     */
    override fun applySpan(charSequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // Metadata with flag bit 4 set is skipped: no span is added and no spannable is created.
        if ((metadata.flags and 4) > 0) {
            return true
        }
        // The spannable is created lazily on the first span. Text that is already Spannable is
        // wrapped directly; any other text is first copied into a SpannableString.
        if (this.primary as EmojiSpannable? == null) {
            this.primary = EmojiSpannable(if (charSequence is Spannable) charSequence else SpannableString(charSequence))
        }
        val span = EmojiSpan(metadata)
        (this.primary as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Type 9 tidies the settings queue; every other type encodes the reply and sends it.
     */
    override fun sendEncodedMessage(reply: Any?) {
        when (this.type) {
            9 -> {
                val holder = this.secondary as ObjectPair
                val queue = holder.second as ConcurrentLinkedQueue<Any>
                val sent = this.primary as SentConfiguration
                // Removes the configuration recorded in primary from the queue held in the pair's
                // second slot.
                queue.remove(sent)
                if (!(holder.second as ConcurrentLinkedQueue<Any>).isEmpty()) {
                    Log.e("SettingsChannel", "The queue becomes empty after removing config generation ${sent.generation}")
                }
            }
            else -> {
                // For the type 13 reply built in handleMessage, secondary is the receiving type 14
                // handler, and that handler's secondary holds the channel object. Its c field,
                // cast to a MessageCodec, encodes the reply, which then goes to the BinaryReply
                // held in primary.
                val buffer = (((this.secondary as ChannelHandler).secondary as v_2).c as MessageCodec<Any?>).encodeMessage(reply)
                (this.primary as BinaryReply).reply(buffer)
            }
        }
    }

    /**
     * Builds a new ChannelClient on each call from new tagged factory and builder objects, the
     * shared defaults, the config read from the provider in primary and the client options in
     * secondary. Both the config and the options may be null.
     */
    override fun get(): Any {
        val factory = TaggedFactory(24)
        val builder = TaggedBuilder(24)
        val defaults = ChannelDefaults.shared
        val config = (this.primary as ConfigProvider).get()
        return ChannelClient(factory, builder, defaults, config as ChannelConfig?, this.secondary as ClientOptions?)
    }

    /**
     * Returns stream specifications for the already attached use cases and for the new ones,
     * together with the maximum frame rate reported for the new combination.
     */
    fun buildCameraConfig(
        cameraMode: Int,
        cameraInfoInternal: CameraInfoInternal,
        newUseCases: ArrayList<UseCase>,
        attachedUseCases: ArrayList<UseCase>,
        cameraConfig: CameraConfig,
        targetFrameRate: Range<Int>,
        strictMode: Boolean
    ): StreamSpecQueryResult {
        val attachedSurfaceInfos = ArrayList<Any>()
        val cameraId = cameraInfoInternal.getCameraId()
        val attachedSpecs = LinkedHashMap<Any, Any>()
        val infoToUseCase = LinkedHashMap<Any, Any>()
        // Every attached use case must carry a stream spec with a resolution; a missing one throws
        // IllegalArgumentException before any new use case is looked at.
        for (useCase in attachedUseCases) {
            val streamSpec = useCase.attachedStreamSpec ?: throw IllegalArgumentException("Attached stream spec cannot be null for already attached use cases.")
            val combinationManager = this.secondary as SurfaceCombinationManager? ?: throw IllegalStateException("Required value was null.")
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolutionSpec = useCase.attachedStreamSpec
            val resolution: Size? = resolutionSpec?.resolution
            if (resolution == null) {
                throw IllegalArgumentException("Attached surface resolution cannot be null for already attached use cases.")
            }
            val captureType = useCase.currentConfig.getCaptureType()
            // The camera id must be in the manager's supported combinations. checkArgument fails
            // otherwise, so the non-null assertion after it only runs when a value is present.
            val combination = combinationManager.supportedCombinations.get(cameraId) as SupportedSurfaceCombination?
            val hasCombination = combination != null
            Checks.checkArgument("No such camera id in supported combination list: ".plus(cameraId), hasCombination)
            val sizeDefinition = combination!!.getSurfaceSizeDefinition(inputFormat)
            val configSource = ConfigSource.CAPTURE_SESSION_TABLES
            val surfaceConfig = SurfaceConfigFactory.transformSurfaceConfig(inputFormat, resolution, sizeDefinition, cameraMode, configSource, captureType)
            val streamFormat = useCase.currentConfig.getInputFormat()
            val attachedSpec = useCase.attachedStreamSpec
            val attachedResolution: Size = attachedSpec!!.resolution
            val captureTypes = SharedStreamUseCase.captureTypesOf(useCase)
            val sessionConfig = useCase.currentConfig
            val defaultSessionType = 0
            // Session type, target frame rate and the strict flag come from the use case's current
            // config, with 0, the unspecified range and false as their defaults.
            val sessionType = sessionConfig.retrieveOption(UseCaseConfig.OPTION_SESSION_TYPE, defaultSessionType) as Int
            val frameRateConfig = useCase.currentConfig
            val unspecifiedRange = StreamSpec.FRAME_RATE_RANGE_UNSPECIFIED
            // A null target frame rate option throws IllegalArgumentException.
            val frameRange = frameRateConfig.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE, unspecifiedRange) as Range<Int>? ?: throw IllegalArgumentException("Required value was null.")
            val strictConfig = useCase.currentConfig
            val defaultStrict = false
            val strictValue = strictConfig.retrieveOption(UseCaseConfig.OPTION_STRICT_FRAME_RATE, defaultStrict) as Boolean
            val dynamicRange = streamSpec.dynamicRange
            val implementationOptions = streamSpec.implementationOptions
            // Describes the attached surface to the combination solver; the same object is the key
            // later used to map returned specs back to its use case.
            val surfaceInfo = AttachedSurfaceInfo(surfaceConfig, streamFormat, attachedResolution, dynamicRange, captureTypes, implementationOptions, sessionType, frameRange, strictValue)
            attachedSurfaceInfos.add(surfaceInfo)
            infoToUseCase[surfaceInfo] = useCase
            attachedSpecs[useCase] = streamSpec
        }
        // first maps each attached use case to its existing spec, and second maps each surface
        // info to its use case; both keep insertion order.
        val pair = Pair(attachedSpecs, infoToUseCase)
        val second = pair.second
        val surfaceInfoToUseCase = second as Map<Any, Any>
        val emptyFactory = UseCaseConfigFactory.EMPTY_INSTANCE
        // Resolves configs for the new use cases, using the camera config's factory (or the empty
        // instance), the factory held in primary and the requested frame rate.
        val useCaseConfigs = FeatureUtils.getConfigs(newUseCases, cameraConfig.retrieveOption(CameraConfigOptions.OPTION_USE_CASE_CONFIG_FACTORY, emptyFactory) as UseCaseConfigFactory?, this.primary as CameraUseCaseConfigFactory?, targetFrameRate)
        val newCameraId = cameraInfoInternal.getCameraId()
        val mergedSpecs = LinkedHashMap<Any, Any>()
        val frameRateResult: Int
        // With no new use cases the solver is not run: the frame rate is Int.MAX_VALUE and only
        // the attached specs are returned.
        if (!newUseCases.isEmpty()) {
            val configToUseCase = LinkedHashMap<Any, Any>()
            val configToSizes = LinkedHashMap<Any, Any>()
            var rect: Rect? = null
            try {
                rect = cameraInfoInternal.getSensorRect()
            } catch (e: NullPointerException) {
                // no sensor rect: sizes are sorted without it
            }
            val size = if (rect != null) Rects.toSize(rect) else null
            // BlikBinding sorts the candidate output sizes for each merged config, using the
            // sensor size when it is known.
            val sizeSorter = BlikBinding(cameraInfoInternal, size)
            var isPreviewStabilizationOn = false
            for (useCase in newUseCases) {
                val entry = useCaseConfigs[useCase] ?: throw IllegalArgumentException("Required value was null.")
                val configPair = entry as ConfigPair
                val mergedConfig = useCase.mergeConfigs(cameraInfoInternal, configPair.extendedConfig, configPair.defaultConfig)
                configToUseCase[mergedConfig] = useCase
                configToSizes[mergedConfig] = sizeSorter.getSortedOutputSizes(mergedConfig)
                // Only preview and shared-stream use cases set the stabilization flag. Each one
                // overwrites it, so the last such use case in the list decides its value.
                if (useCase is PreviewUseCase || useCase is SharedStreamUseCase) {
                    isPreviewStabilizationOn = mergedConfig.getPreviewStabilizationMode() == 2
                }
            }
            val combinationManager = this.secondary as SurfaceCombinationManager? ?: throw IllegalStateException("Required value was null.")
            val attachedInfoSet = surfaceInfoToUseCase.keys
            val attachedInfos = ArrayList<Any>(attachedInfoSet)
            var hasVideoCapture = false
            // Stops at the first video capture use case, since one is enough to set the flag.
            val iterator = newUseCases.iterator()
            while (true) {
                if (iterator.hasNext()) {
                    if (FeatureUtils.isVideoCapture(iterator.next())) {
                        hasVideoCapture = true
                        break
                    }
                } else {
                    break
                }
            }
            // Fails if no merged configs were collected for the new use cases.
            Checks.checkArgument("No new use cases to be bound.", !configToSizes.isEmpty())
            val combination = combinationManager.supportedCombinations.get(newCameraId) as SupportedSurfaceCombination?
            val hasCombination = combination != null
            Checks.checkArgument("No such camera id in supported combination list: ".plus(newCameraId), hasCombination)
            // The solver takes the attached surfaces and the sorted sizes for each new config. It
            // returns a spec for each new config, updated specs for attached surfaces and a
            // maximum frame rate.
            val specResult = combination!!.getSuggestedStreamSpecifications(cameraMode, attachedInfos, configToSizes, isPreviewStabilizationOn, hasVideoCapture, strictMode)
            // Maps each solver result, keyed by merged config, back to its use case; a config
            // without a spec throws IllegalArgumentException.
            for (entry in configToUseCase.entries) {
                val value = entry.value
                val key = entry.key
                val spec = specResult.newUseCaseSpecs[key] ?: throw IllegalArgumentException("Required value was null.")
                mergedSpecs[value] = spec
            }
            // Updated specs for attached surfaces are keyed by surface info; only entries that
            // match a known surface info are translated back to a use case.
            for (entry in specResult.attachedSpecs.entries) {
                if (surfaceInfoToUseCase.containsKey(entry.key)) {
                    val attachedUseCase = surfaceInfoToUseCase[entry.key] ?: throw IllegalArgumentException("Required value was null.")
                    mergedSpecs[attachedUseCase] = entry.value
                }
            }
            frameRateResult = specResult.maxFrameRate
        } else {
            frameRateResult = Int.MAX_VALUE
        }
        val first = pair.first
        // Combines the original attached specs with the newly computed ones into the returned map.
        val allSpecs = Maps.merge(first as Map<Any, Any>, mergedSpecs)
        return StreamSpecQueryResult(frameRateResult, allSpecs)
    }

    /**
     * Forwards to the logger only when the configured level is 6 or lower; at higher levels the
     * call is dropped.
     */
    public fun logError(e: Exception?, tag: String?, msg: String) {
        if ((this.primary as LoggingOptions).logLevel <= 6) {
            (this.secondary as CashAppLogger).logError(e, tag, msg)
        }
    }

    /**
     * Type 14 serves a basic message channel and any other type serves a method channel; in both,
     * primary holds the app handler and secondary holds the channel.
     */
    override fun handleMessage(message: ByteBuffer?, callback: BinaryReply) {
        when (this.type) {
            14 -> {
                val channel = this.secondary as v_2
                try {
                    val decoded = (channel.c as MessageCodec<Any?>).decodeMessage(message)
                    // The reply handler is built through the swapped constructor, so
                    // sendEncodedMessage finds the codec through this handler and the callback in
                    // primary.
                    val reply = ChannelHandler(13, this, callback, false)
                    (this.primary as MessageHandler).onMessage(decoded, reply)
                } catch (e: RuntimeException) {
                    Log.e("BasicMessageChannel#" + (channel.a as String?), "Failed to handle message", e)
                    // A RuntimeException while decoding or handling is logged and answered with a
                    // null reply, so the caller still receives a reply.
                    callback.reply(null)
                }
            }
            else -> {
                val channel = this.secondary as MethodChannel
                // Decoding runs before the try block, so an exception from decodeMethodCall is not
                // turned into an error envelope; it propagates to the caller of handleMessage.
                val call = channel.codec.decodeMethodCall(message)
                try {
                    // ChannelResult tagged 1 wraps this handler and the callback; handlers answer
                    // through its success, error and notImplemented calls.
                    val result = ChannelResult(1, this, callback)
                    (this.primary as MethodCallHandler).onMethodCall(call, result)
                } catch (e: RuntimeException) {
                    Log.e("MethodChannel#${channel.name}", "Failed to handle method call", e)
                    val errorMessage = e.message
                    val stackTraceString = Log.getStackTraceString(e)
                    // A failure inside the handler becomes an error envelope carrying the
                    // exception message and its stack trace.
                    callback.reply(channel.codec.encodeErrorEnvelope(errorMessage, stackTraceString))
                }
            }
        }
    }

    /**
     * Overwrites the last ecBytes entries of data with check symbols computed over the first
     * data.size − ecBytes entries. For example, with 10 entries and ecBytes 4, entries 0–5 are the
     * message and entries 6–9 are replaced.
     */
    fun encodeReedSolomon(data: IntArray, ecBytes: Int) {
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = data.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        // Generator list, indexed by degree; it only ever grows. Each new entry is the working
        // generator multiplied by (x + expTable[degree − 1 + generatorBase]), and the working
        // generator starts from the value X_2.d returns for the list.
        val generators = this.secondary as ArrayList<GaloisPolynomial>
        val cachedCount = generators.size
        val field = this.primary as GaloisField
        // The list is extended only when it has no entry for ecBytes. The loop appends degrees
        // from the current size up to ecBytes, so generators[ecBytes] exists afterward.
        if (ecBytes >= cachedCount) {
            var lastGenerator = X_2.d(1, generators) as GaloisPolynomial
            var degree = generators.size
            while (true) {
                if (degree > ecBytes) {
                    break
                }
                // Coefficients are stored highest degree first, so [1, a] is the linear factor x +
                // a. Addition here is xor, so this is the same as x − a.
                var factor = intArrayOf(1, 0)
                val expIndex = (degree - 1) + field.generatorBase
                factor[1] = field.expTable.get(expIndex)
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (true) {
                        if (firstNonZero >= 2 || factor[firstNonZero] != 0) {
                            break
                        }
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val trimmedLength = 2 - firstNonZero
                        val trimmed = IntArray(trimmedLength)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, trimmedLength)
                        factor = trimmed
                    }
                }
                val polyField = lastGenerator.field
                if (polyField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val coefficients = lastGenerator.coefficients
                // A zero leading coefficient on either side yields the field's zero polynomial.
                // Otherwise the coefficients are multiplied out as a convolution, with xor as
                // addition.
                lastGenerator = if (coefficients[0] == 0 || factor[0] == 0) {
                    polyField.zero
                } else {
                    val length = coefficients.size
                    val factorLength = factor.size
                    val product = IntArray((length + factorLength) - 1)
                    for (i in 0 until length) {
                        val coefficient = coefficients.get(i)
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor polyField.multiply(coefficient, factor.get(j))
                        }
                    }
                    GaloisPolynomial(polyField, product)
                }
                // Each appended generator has degree one higher than the one before it, which
                // keeps the list index equal to the degree.
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators.get(ecBytes)
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(data, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero symbols are stripped so that the message polynomial starts with a non-zero
        // coefficient; an all-zero message collapses to the single coefficient 0. For example, [0,
        // 0, 5, 7] becomes [5, 7].
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (true) {
                if (firstNonZero >= dataBytes || infoCoefficients[firstNonZero] != 0) {
                    break
                }
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmedLength = dataBytes - firstNonZero
                val trimmed = IntArray(trimmedLength)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = infoCoefficients.size
        // Appending ecBytes zero coefficients multiplies the message by x^ecBytes, which leaves
        // room for the check symbols to appear as the division remainder.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = field.multiply(infoCoefficients.get(i), 1)
        }
        var remainder = GaloisPolynomial(field, shifted)
        if (field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val generatorCoefficients = generator.coefficients
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        // The coefficient for degree d sits at index size − 1 − d, so this reads the generator's
        // leading coefficient.
        val generatorDegree = generator.getDegree()
        val leadingTerm = generatorCoefficients.get((generatorCoefficients.size - 1) - generatorDegree)
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        // Computes the inverse of the leading coefficient as expTable[size − 1 − log]. Multiplying
        // by it gives the factor that cancels each remainder's leading term.
        val leadingLog = field.logTable.get(leadingTerm)
        val inverseIndex = field.size - leadingLog - 1
        val inverseLeading = field.expTable.get(inverseIndex)
        val zero = field.zero
        var quotient = zero
        // Long division: each step scales the generator by the remainder's leading coefficient
        // times that inverse, shifts it by the degree gap and xors it away. This repeats until the
        // remainder's degree is below the generator's or the remainder is zero.
        while (true) {
            if (remainder.getDegree() < generator.getDegree()) {
                break
            }
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.getDegree() - generator.getDegree()
            val remainderDegree = remainder.getDegree()
            val scale = field.multiply(remainderCoefficients.get((remainderCoefficients.size - 1) - remainderDegree), inverseLeading)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.field
            val term = if (scale == 0) {
                generatorField.zero
            } else {
                val generatorLength = generatorCoefficients.size
                val scaled = IntArray(generatorLength + degreeDifference)
                for (i in 0 until generatorLength) {
                    scaled[i] = generatorField.multiply(generatorCoefficients.get(i), scale)
                }
                GaloisPolynomial(generatorField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial = if (scale == 0) {
                zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                GaloisPolynomial(field, monomialCoefficients)
            }
            // The quotient is accumulated, but only the remainder is used below.
            val nextQuotient = quotient.addOrSubtract(monomial)
            val nextRemainder = remainder.addOrSubtract(term)
            quotient = nextQuotient
            remainder = nextRemainder
        }
        val results = arrayOf<GaloisPolynomial>(quotient, remainder)
        val ecCoefficients = results.get(1).coefficients
        // The remainder can have fewer than ecBytes coefficients when its high terms cancel, and
        // those positions are zeroed first. For example, with dataBytes 6, ecBytes 4 and a
        // 3-coefficient remainder, data[6] becomes 0 and the remainder fills data[7..9].
        val numZero = ecBytes - ecCoefficients.size
        var index = 0
        while (index < numZero) {
            data[dataBytes + index] = 0
            index++
        }
        System.arraycopy(ecCoefficients, 0, data, dataBytes + numZero, ecCoefficients.size)
    }

    /**
     * Writes the scheme id and the value as zero-terminated strings, then the duration, the id and
     * the raw message bytes, and returns a copy of the buffer.
     */
    fun serializeToBytes(message: EventMessage): ByteArray {
        val buffer = this.primary as ByteArrayOutputStream
        // The buffer is shared across calls, so it is cleared first and calls must not overlap.
        buffer.reset()
        val output = this.secondary as DataOutputStream
        try {
            // DataOutputStream.writeBytes keeps only the low byte of each character.
            output.writeBytes(message.schemeIdUri)
            output.writeByte(0)
            val value = message.value
            // A null value is written as an empty string, so only its terminating zero appears.
            output.writeBytes(value ?: "")
            output.writeByte(0)
            output.writeLong(message.durationMs)
            output.writeLong(message.id)
            output.write(message.messageData)
            output.flush()
            return buffer.toByteArray()
        } catch (e: IOException) {
            // Rethrows the IOException as an unchecked exception.
            throw RuntimeException(e)
        }
    }

    fun logVerbose(tag: String?, msg: String) {
        if ((this.primary as LoggingOptions).logLevel <= 2) {
            (this.secondary as CashAppLogger).logVerbose(tag, msg)
        }
    }

    public fun logWarning(message: String?) {
        if ((this.primary as LoggingOptions).logLevel <= 5) {
            (this.secondary as CashAppLogger).logWarning("PayKitAnalytics", message)
        }
    }

    /**
     * Answers keyboard-state queries using the key responders of the attached binding.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val keyboardChannel = this.secondary as KeyboardChannel
        // Without a binding, every method call, not only getKeyboardState, gets the stored state.
        // That state is the constructor's empty map until a query has succeeded.
        if ((keyboardChannel.target as BlikBinding?) == null) {
            val state = this.primary as Map<*, *>?
            (result as ChannelResult).success(state)
            return
        }
        val method = call.method
        if (method != "getKeyboardState") {
            (result as ChannelResult).notImplemented()
            return
        }
        try {
            val binding = keyboardChannel.target as BlikBinding
            // Stores a read-only view of the first responder's pressed-key map. As a view, it
            // reflects later changes to that map, and it is also what the no-binding path returns
            // afterward.
            this.primary = Collections.unmodifiableMap(((binding.responders as Array<KeyResponder>)[0] as KeyStateResponder).pressedKeys)
        } catch (e: IllegalStateException) {
            // An IllegalStateException while reading the responders becomes an error reply with
            // the code "error", and the stored state is left unchanged.
            val message = e.message
            (result as ChannelResult).error("error", message, null)
            return
        }
        val state = this.primary as Map<*, *>?
        (result as ChannelResult).success(state)
    }

    /**
     * Receives the surface output a downstream node provided; type 21 serves a single-processor
     * node and every other type a dual-processor node.
     */
    override fun onSuccess(result: Any?) {
        when (this.type) {
            21 -> {
                val output = result as SurfaceOutput
                val processor = (this.secondary as ObjectPair).second as SurfaceProcessor
                // When the processor is already released, the output is closed here instead of
                // being handed on.
                if (processor.released.get()) {
                    output.close()
                    return
                }
                // Otherwise hands the output to the processor through executeSafely, with a tagged
                // runnable and a callback built on the same output.
                val task = TaggedRunnable(20, processor, output)
                processor.executeSafely(task, TaggedCallback(output, 21))
            }
            else -> {
                val output = result as SurfaceOutput
                val processor = (this.secondary as ObjectRef).value as DualSurfaceProcessor
                if (processor.released.get()) {
                    output.close()
                    return
                }
                val task = TaggedRunnable(24, processor, output)
                processor.executeSafely(task, TaggedCallback(output, 21))
            }
        }
    }

    /**
     * A CancellationException for target value 2 is logged at debug level; every other failure,
     * and any failure for other targets, is logged as a warning with its throwable.
     */
    override fun onFailure(error: Throwable?) {
        when (this.type) {
            21 -> {
                val targets = (this.primary as OutConfig).targets
                if (targets != 2 || error !is CancellationException) {
                    logWarningWithThrowable("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ${ChannelSender.targetName(targets)}", error)
                } else {
                    logDebug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                }
            }
            else -> {
                val targets = (this.primary as OutConfig).targets
                if (targets != 2 || error !is CancellationException) {
                    logWarningWithThrowable("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ${ChannelSender.targetName(targets)}", error)
                } else {
                    logDebug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                }
            }
        }
    }

    companion object {
        @JvmField
        var instance: PluginState? = null

        /**
         * The handler argument is not used. Only top and bottom overlays are kept, in array order,
         * and any other value is dropped.
         */
        @JvmStatic
        fun parseOverlayList(handler: ChannelHandler, array: JSONArray): ArrayList<Any> {
            val list = ArrayList<Any>()
            for (index in 0 until array.length()) {
                val overlay = UiOverlay.fromValue(array.getString(index))
                when (overlay) {
                    UiOverlay.TOP_OVERLAYS -> list.add(UiOverlay.TOP_OVERLAYS)
                    UiOverlay.BOTTOM_OVERLAYS -> list.add(UiOverlay.BOTTOM_OVERLAYS)
                    else -> {}
                }
            }
            return list
        }

        /**
         * Every mode other than the four named ones maps to EDGE_TO_EDGE; the handler argument is
         * not used.
         */
        @JvmStatic
        fun parseUiMode(handler: ChannelHandler, value: String): UiMode {
            val mode = UiMode.fromValue(value)
            return when (mode) {
                UiMode.LEAN_BACK -> UiMode.LEAN_BACK
                UiMode.IMMERSIVE -> UiMode.IMMERSIVE
                UiMode.IMMERSIVE_STICKY -> UiMode.IMMERSIVE_STICKY
                UiMode.EDGE_TO_EDGE -> UiMode.EDGE_TO_EDGE
                else -> UiMode.EDGE_TO_EDGE
            }
        }

        /**
         * Each key that is absent or JSON null becomes a null field. Colors are read as ints and
         * brightness values go through IconBrightness.fromValue.
         */
        @JvmStatic
        fun parseSystemUiStyle(handler: ChannelHandler, json: JSONObject): SystemBarStyle {
            val statusBarColor = if (!json.isNull("statusBarColor")) json.getInt("statusBarColor") else null
            val statusBarIconBrightness = if (!json.isNull("statusBarIconBrightness")) IconBrightness.fromValue(json.getString("statusBarIconBrightness")) else null
            val statusBarContrastEnforced = if (!json.isNull("systemStatusBarContrastEnforced")) json.getBoolean("systemStatusBarContrastEnforced") else null
            val navigationBarColor = if (!json.isNull("systemNavigationBarColor")) json.getInt("systemNavigationBarColor") else null
            val navigationBarIconBrightness = if (!json.isNull("systemNavigationBarIconBrightness")) IconBrightness.fromValue(json.getString("systemNavigationBarIconBrightness")) else null
            val navigationBarDividerColor = if (!json.isNull("systemNavigationBarDividerColor")) json.getInt("systemNavigationBarDividerColor") else null
            val navigationBarContrastEnforced = if (!json.isNull("systemNavigationBarContrastEnforced")) json.getBoolean("systemNavigationBarContrastEnforced") else null
            return SystemBarStyle(statusBarColor, statusBarIconBrightness, statusBarContrastEnforced, navigationBarColor, navigationBarIconBrightness, navigationBarDividerColor, navigationBarContrastEnforced)
        }

        /**
         * Builds the text editing state map: the text goes under "text", and the selection and
         * composing bounds are handed to X_2.q along with their key names.
         */
        @JvmStatic
        fun buildTextEditingState(text: String, selectionBase: Int, selectionExtent: Int, composingBase: Int, composingExtent: Int): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map.put("text", text)
            X_2.q(selectionBase, map, "selectionBase", selectionExtent, "selectionExtent")
            X_2.q(composingBase, map, "composingBase", composingExtent, "composingExtent")
            return map
        }
    }
}
