/*
 * Routes Flutter method calls to Android work chosen by the kind fixed at construction, and
 * answers each call once. A handler returns the private NOT_HANDLED marker for a method it does
 * not know, which becomes notImplemented; any other value, null included, becomes success.
 * JSONException and NoSuchFieldException become an error reply with code "error". All the system
 * UI flag sets derive from EDGE_TO_EDGE.
 */
package app.systemchannels

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.View
import app.channel.ChannelHandler
import app.delegates.TaggedDelegate
import app.payment.ObjectWrapper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.editing.TextInputPlugin
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import textinput.EditState
import textinput.InputConfiguration

/**
 * Answers the calls of one system channel, by kind: 1 localization, 2 mouse cursor, 3 platform, 4 platform views,
 * 5 platform views 2, 6 process text, 11 text input. The owner is the channel's ChannelHandler,
 * whose secondary is the platform side it works on: the activity, for localization a context, for text
 * input the text input method handler; for the mouse cursor it is the channel's ObjectWrapper.
 */
class SystemChannelCallHandler(@JvmField val owner: Any, @JvmField val kind: Int) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Kinds 2, 4 and 5 need no ChannelHandler owner; the other kinds assert one with !!, so
        // any other owner throws before a reply is sent.
        val channel = owner as? ChannelHandler
        try {
            val handled = when (kind) {
                2 -> mouseCursor(owner as ObjectWrapper, call)
                1 -> localization(channel!!.secondary as Context, call)
                3 -> platform(channel!!, channel.secondary as Activity, call)
                4 -> if (call.method == "synchronizeToNativeViewHierarchy") null else NOT_HANDLED
                5 -> if (call.method == "isSurfaceControlEnabled") false else NOT_HANDLED
                6 -> processText(channel!!.primary as PackageManager, call)
                11 -> textInput(channel!!.secondary as ObjectWrapper, call)
                else -> NOT_HANDLED
            }
            // The marker is compared by identity, so a handler's real null result still counts as
            // success.
            if (handled === NOT_HANDLED) result.notImplemented() else result.success(handled)
        } catch (e: JSONException) {
            result.error("error", e.message, null)
        } catch (e: NoSuchFieldException) {
            result.error("error", e.message, null)
        }
    }

    /**
     * Looks up a string resource of the app package by name, optionally in another locale; a key
     * with no resource replies success with null, because getIdentifier returns 0.
     */
    private fun localization(context: Context, call: MethodCall): Any? {
        if (call.method != "Localization.getStringResource") return NOT_HANDLED
        val args = call.arguments as JSONObject
        var resources = context.resources
        if (args.has("locale")) {
            // Copying the configuration leaves the context's own resources unchanged; only the new
            // configuration context sees the locale.
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(Locale.forLanguageTag(args.getString("locale")))
            resources = context.createConfigurationContext(configuration).resources
        }
        val id = resources.getIdentifier(args.getString("key"), "string", context.packageName)
        return if (id != 0) resources.getString(id) else null
    }

    private fun platform(channel: ChannelHandler, activity: Activity, call: MethodCall): Any? {
        val window = activity.window
        // The clipboard service is fetched before the method is known, so every call here needs
        // it, unknown methods included.
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        when (call.method) {
            "SystemChrome.setEnabledSystemUIOverlays" -> {
                val overlays = ChannelHandler.parseOverlayList(channel, call.arguments as JSONArray)
                // Starts with every bar hidden and clears the hide flags of each requested
                // overlay: top and bottom together leave only LAYOUT_STABLE and LAYOUT_FULLSCREEN.
                // With no overlays, sticky immersive is added so that swiped-in bars hide again.
                var flags = FULL_SCREEN
                if (overlays.isEmpty()) flags = flags or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                if (UiOverlay.TOP_OVERLAYS in overlays) flags = flags and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
                if (UiOverlay.BOTTOM_OVERLAYS in overlays) flags = flags and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION).inv()
                // Assigning the whole value drops any flags set before, such as the light status
                // bar flag.
                window.decorView.systemUiVisibility = flags
            }
            "SystemChrome.setEnabledSystemUIMode" -> {
                // Without an immersive flag, Android shows hidden bars again on any touch;
                // IMMERSIVE keeps them shown after a swipe, and IMMERSIVE_STICKY shows them only
                // briefly. The when expression covers every UiMode.
                window.decorView.systemUiVisibility = when (ChannelHandler.parseUiMode(channel, call.arguments as String)) {
                    UiMode.LEAN_BACK -> FULL_SCREEN
                    UiMode.IMMERSIVE -> FULL_SCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
                    UiMode.IMMERSIVE_STICKY -> FULL_SCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    UiMode.EDGE_TO_EDGE -> EDGE_TO_EDGE
                }
            }
            "SystemChrome.setSystemUIOverlayStyle" -> {
                val style = ChannelHandler.parseSystemUiStyle(channel, call.arguments as JSONObject)
                style.statusBarColor?.let { window.statusBarColor = it }
                style.navigationBarColor?.let { window.navigationBarColor = it }
                style.navigationBarDividerColor?.let { window.navigationBarDividerColor = it }
                // LIGHT clears the light-status-bar flag; either way the other visibility flags
                // are kept.
                style.statusBarIconBrightness?.let {
                    val view = window.decorView
                    // Dark icons on a light bar.
                    view.systemUiVisibility = if (it == IconBrightness.DARK) view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    else view.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
            "Clipboard.setData" -> clipboard.setPrimaryClip(ClipData.newPlainText("text", (call.arguments as JSONObject).getString("text")))
            "Clipboard.getData" -> {
                // No clip, or a clip with no items, replies null; otherwise the first item is
                // coerced to text, so a URI or intent item also comes back as a string.
                val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity) ?: return null
                return JSONObject().put("text", text.toString())
            }
            "Clipboard.hasStrings" -> return JSONObject().put("value", clipboard.primaryClip?.let { it.itemCount > 0 && it.getItemAt(0).text != null } == true)
            "SystemNavigator.pop" -> activity.finish()
            else -> return NOT_HANDLED
        }
        return null
    }

    /**
     * Maps each activity that handles ACTION_PROCESS_TEXT for plain text from its class name to
     * its label; a repeated class name keeps the last label.
     */
    private fun processText(packageManager: PackageManager, call: MethodCall): Any? {
        if (call.method != "ProcessText.queryTextActions") return NOT_HANDLED
        val intent = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        return HashMap(packageManager.queryIntentActivities(intent, 0).associate { it.activityInfo.name to it.loadLabel(packageManager).toString() })
    }

    /**
     * show requests focus on plugin.a and then calls showSoftInput on plugin.b; hide uses the
     * application window token of plugin.a.
     */
    private fun textInput(handler: ObjectWrapper, call: MethodCall): Any? {
        val plugin = handler.delegate as TextInputPlugin
        val view = plugin.a
        when (call.method) {
            "TextInput.show" -> view.requestFocus().also { plugin.b.showSoftInput(view, 0) }
            "TextInput.hide" -> plugin.b.hideSoftInputFromWindow(view.applicationWindowToken, 0)
            "TextInput.setClient" -> (call.arguments as JSONArray).let { handler.setClient(it.getInt(0), InputConfiguration.fromJson(it.getJSONObject(1))) }
            "TextInput.setEditingState" -> handler.setEditingState(EditState.fromJson(call.arguments as JSONObject))
            "TextInput.setEditableSizeAndTransform" -> {
                val args = call.arguments as JSONObject
                val transform = args.getJSONArray("transform")
                // Only the first 16 transform values are read; a shorter array throws
                // JSONException, which becomes an error reply.
                handler.setEditableSizeAndTransform(args.getDouble("width"), args.getDouble("height"), DoubleArray(16) { transform.getDouble(it) })
            }
            "TextInput.setPlatformViewClient" -> (call.arguments as JSONObject).let { handler.setPlatformViewClient(it.getInt("platformViewId"), it.optBoolean("usesVirtualDisplay")) }
            else -> return NOT_HANDLED
        }
        return null
    }

    private fun mouseCursor(channel: ObjectWrapper, call: MethodCall): Any? {
        if (call.method != "activateSystemCursor") return NOT_HANDLED
        // The cast runs outside the try, so a missing or non-string kind escapes as a cast failure
        // rather than an error reply.
        val kind = (call.arguments as Map<*, *>)["kind"] as String
        try {
            (channel.delegate as TaggedDelegate).activateSystemCursor(kind)
        } catch (e: Exception) {
            // Rewrapping the failure as JSONException is what lets onMethodCall turn it into an
            // error reply.
            throw JSONException("Error when setting cursors: " + e.message)
        }
        return true
    }

    private companion object {
        /**
         * A fresh object that no handler can return by accident; it is never sent to Dart.
         */
        val NOT_HANDLED = Any()
        const val EDGE_TO_EDGE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        /**
         * Adds the hiding of both bars to the edge-to-edge layout flags.
         */
        const val FULL_SCREEN = EDGE_TO_EDGE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}
