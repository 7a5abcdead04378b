/*
 * Bundles a dozen callback interfaces into one class, and the constructor integer picks which
 * branch runs inside each overridden method. Most methods switch on variant and fall back to an
 * else branch for any unlisted value. Results leave either as return values or as side effects on
 * shared singletons such as DefaultFeature, ConfiguredFeature and PluginRegistry.instance. The
 * only instance state is the variant itself, so no method depends on another having been called
 * first.
 */
package app.registry

import android.content.Context

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import cipher.KeyCipher
import cloudbridge.SettingsCallback
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.it_nomads.fluttersecurestorage.ciphers.b_2
import com.it_nomads.fluttersecurestorage.ciphers.f_2
import components.ComponentFactory
import components.DependencyLookup
import components.TypeAdapterFactory
import components.TypeKey
import encoding.DateBinding
import errors.ErrorFormatter
import events.Event
import events.EventListener
import extractor.ExtractorsFactory
import features.ConfiguredFeature
import features.DefaultFeature
import mapping.Mapper
import media.MediaEntry
import mediaconfig.ExtractorDefaults
import metadata.FramePredicate
import payload.MessagePayload
import plugins.Plugin
import plugins.PluginRegistry
import plugins.PluginSet
import results.RawResult
import results.ResultMapper
import safety.CrashGuard
import sdk.ApiRequest
import sdk.AppContextProvider
import sdk.HttpMethod
import sdk.LoggingBehavior
import steps.StepOutcome
import steps.StepStatus
import storage.BlikPayBinding
import support.AppSettingsManager
import support.FeatureCallback
import support.Logger

import java.io.ByteArrayOutputStream
import java.io.IOException

import org.json.JSONException

/**
 * Shared implementation of many small callback interfaces; [variant] selects which behaviour applies.
 */
class SwitchDelegate(@JvmField val variant: Int) : FeatureCallback, TypeAdapterFactory, SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?>, Transformer<Any?, Any?>, b_2, f_2, FramePredicate, Mapper, ExtractorsFactory, ComponentFactory,
    EventListener {

    /**
     * Hands back the registrar's components as they are, whatever the variant.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * A failed cast throws ClassCastException. In the fallback branch, a label "size" with value 3
     * yields "size: 3".
     */
    override fun apply(input: Any?): Any? {
        return when (variant) {
            13 -> {
                val payload = input as MessagePayload
                val encoder: DateBinding = com.google.firebase.messaging.r_2.a
                val stream = ByteArrayOutputStream()
                try {
                    // The encoder writes into memory. If it throws IOException, whatever bytes
                    // were written before the failure are still returned below.
                    encoder.encode(stream, payload)
                } catch (e: IOException) {
                    // writing to an in-memory stream; failures are ignored
                }
                stream.toByteArray()
            }
            // The nullable cast lets null through, but a non-null value of another type throws
            // ClassCastException.
            19 -> input as MediaEntry?
            else -> {
                val entry = input as LabeledValueHolder
                "${entry.label}: ${entry.value}"
            }
        }
    }

    /**
     * Each call builds new extractor instances, so callers never share one. Variant 20 gets a
     * single MP4 extractor and every other variant a single MP3 extractor.
     */
    override fun createModules(): Array<Extractor> {
        return when (variant) {
            20 -> arrayOf<Extractor>(Mp4Extractor(ExtractorDefaults.DEFAULT_SOURCE, 16))
            else -> arrayOf<Extractor>(Mp3Extractor())
        }
    }

    // Accepts the "COMM" and "MLLT" frame ids ("COM"/"MLL" for version 2 tags)
    override fun isSupportedTag(i: Int, i1: Int, i2: Int, i3: Int, i4: Int): Boolean {
        // The first argument acts as a tag version. When it equals 2, the fourth id value is not
        // checked, so matching the first three is enough; for any other version all four must
        // match.
        return i1 == 67 && i2 == 79 && i3 == 77 && (i4 == 77 || i == 2) || i1 == 77 && i2 == 76 && i3 == 76 && (i4 == 84 || i == 2)
    }

    /**
     * Every branch acts only when enabled is true, so a change to disabled is ignored.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        when (variant) {
            0 -> if (enabled) {
                // Initialization is skipped while CrashGuard reports the feature disabled.
                // Anything initialize throws goes to CrashGuard.handle instead of reaching the
                // caller.
                if (!CrashGuard.isDisabled(DefaultFeature::class.java)) {
                    try {
                        // The flag is set before initialize runs, so it stays true even if
                        // initialize throws.
                        DefaultFeature.enabled = true
                        DefaultFeature.initialize()
                    } catch (e: Throwable) {
                        CrashGuard.handle(e, DefaultFeature::class.java)
                    }
                }
            }
            1 -> if (enabled && !CrashGuard.isDisabled(ConfiguredFeature::class.java)) {
                try {
                    val feature = ConfiguredFeature
                    if (!CrashGuard.isDisabled(feature)) {
                        try {
                            // A null result leaves any earlier stored setting untouched, so the
                            // check below can still enable the feature from a previous value.
                            val settings = AppSettingsManager.getSettings(AppContextProvider.getApplicationId(), false)
                            if (settings != null) {
                                ConfiguredFeature.setting = settings.featureSetting
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(e, feature)
                        }
                    }
                    // the feature is only switched on once a setting was loaded
                    if (ConfiguredFeature.setting != null) {
                        ConfiguredFeature.enabled = true
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(e, ConfiguredFeature::class.java)
                }
            }
            else -> if (enabled) {
                try {
                    val callback = SettingsCallback(0)
                    // This is a GET request whose path joins the application id with the settings
                    // suffix, and its response is handled by the SettingsCallback.
                    val request = ApiRequest(
                        null,
                        kotlin.jvm.internal.m_2.j(AppContextProvider.getApplicationId(), "/cloudbridge_settings"),
                        null,
                        HttpMethod.GET,
                        callback
                    )
                    Logger.log(
                        LoggingBehavior.APP_EVENTS,
                        "b9.f",
                        " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        request
                    )
                    // The call returns without waiting for the response. Only a JSONException is
                    // caught and logged; other exceptions reach the caller.
                    request.executeAsync()
                } catch (e: JSONException) {
                    Logger.log(
                        LoggingBehavior.APP_EVENTS,
                        "b9.f",
                        " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        ErrorFormatter.format(e)
                    )
                }
            }
        }
    }

    /**
     * Variant 14 constructs KeyCipher directly, while every other variant gets an alternate
     * implementation built from the same arguments.
     */
    override fun createStorage(context: Context): KeyCipher {
        return when (variant) {
            14 -> KeyCipher(context, 16)
            else -> com.it_nomads.fluttersecurestorage.ciphers.c_2(context, 16)
        }
    }

    @Throws(Exception::class)
    override fun createEngine(context: Context, keyCipher: KeyCipher): BlikPayBinding {
        // Variant 16 constructs the binding directly, and other variants use an alternate
        // implementation. Because of @Throws, Java callers must handle the declared Exception.
        return when (variant) {
            16 -> BlikPayBinding(context, keyCipher)
            else -> com.it_nomads.fluttersecurestorage.ciphers.g_2(context, keyCipher)
        }
    }

    /**
     * Each variant produces a different component from the dependency container.
     */
    override fun create(container: DependencyLookup): Any? {
        return when (variant) {
            3 -> {
                val plugins = container.setOf(TypeKey.of(Plugin::class.java))
                // lazily created shared registry (double-checked locking)
                var registry = PluginRegistry.instance
                // The instance is read again inside the lock because another thread may have
                // created the registry between the first check and acquiring the lock. Without
                // this second read, a finished registry could be replaced.
                if (registry == null) {
                    synchronized(PluginRegistry::class.java) {
                        registry = PluginRegistry.instance
                        if (registry == null) {
                            registry = PluginRegistry(0)
                            PluginRegistry.instance = registry
                        }
                    }
                }
                // A new plugin set is built on every call, but all of them share the one registry.
                PluginSet(plugins, registry)
            }
            // Variants 25 and 26 delegate to the sessions registrar with the container, and the
            // remaining variants ask executor providers for their value.
            25 -> FirebaseSessionsRegistrar.b(container)
            26 -> FirebaseSessionsRegistrar.a(container)
            27 -> ExecutorsRegistrar.a.get()
            28 -> ExecutorsRegistrar.c.get()
            else -> ExecutorsRegistrar.b.get()
        }
    }

    override fun onEvent(event: Event) {}

    /**
     * The task itself is ignored: variant 11 yields 403 and every other variant -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (variant) {
            11 -> 403
            else -> -1
        }
    }

    /**
     * Variants 4 and 5 only type-check the result, letting null pass, and complete with null. Any
     * other variant returns an already-completed task holding the mapped result.
     */
    override fun then(result: Any?): Task<Any?> {
        return when (variant) {
            4 -> {
                result as StepOutcome?
                Tasks.forResult<Any?>(null)
            }
            5 -> {
                result as StepStatus?
                Tasks.forResult<Any?>(null)
            }
            else -> Tasks.forResult<Any?>(ResultMapper.map(result as RawResult?))
        }
    }
}
