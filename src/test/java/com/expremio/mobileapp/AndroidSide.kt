/*
 * Acts out in Robolectric what the Android system and the shopper would do. ShadowPlayServices
 * makes GoogleApiAvailability report a status the test sets. AndroidSide takes the drop-in intent
 * an activity started, builds and binds its declared service and the drop-in activity, replays
 * browser returns as new intents and answers the Google Pay sheet. Started drop-ins and the last
 * answered sheet request are kept between calls, so endDropIns must follow startDropIn to destroy
 * what it built.
 */
package com.expremio.mobileapp

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.wallet.PaymentSheetActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity

/** The device's Play services status. */
@Implements(GoogleApiAvailability::class)
class ShadowPlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minVersion: Int) = status

    companion object {
        /**
         * Held in the companion, so one value serves every shadow instance; set it before the code
         * under test asks.
         */
        var status = 0
    }
}

/**
 * Plays Android's part that Robolectric leaves out: starts the drop-in an activity launched, with its service bound, brings the
 * shopper back from a redirect and shows the Google Pay sheet.
 */
object AndroidSide {
    private val started = mutableListOf<Pair<ActivityController<DropInActivity>, ServiceController<out Service>>>()
    /**
     * Robolectric keeps returning the last request, so this marks the one already answered and
     * stops device from answering it twice.
     */
    private var answeredSheet: ShadowActivity.IntentSenderRequest? = null

    fun startDropIn(from: Activity): DropInActivity? {
        // Only peeked at first, so an intent for another activity stays queued for device's
        // "return" to take.
        val intent = shadowOf(from).peekNextStartedActivity()
        if (intent?.component?.className != DropInActivity::class.java.name) return null
        shadowOf(from).nextStartedActivity
        // Android starts only what the manifest declares.
        from.packageManager.getActivityInfo(intent.component!!, 0)
        val serviceInfo = from.packageManager.getServiceInfo(ComponentName(from, intent.getStringExtra(DropIn.SERVICE)!!), 0)
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(serviceInfo.name) as Class<Service>
        val service = Robolectric.buildService(serviceClass, intent).create()
        // Hands the service's binder to Robolectric, so the drop-in's bindService to this
        // component connects to it.
        shadowOf(from.application).setComponentNameAndServiceForBindService(ComponentName(from, serviceClass), service.get().onBind(intent))
        val dropIn = Robolectric.buildActivity(DropInActivity::class.java, intent).setup()
        started += dropIn to service
        shadowOf(Looper.getMainLooper()).idle()
        return dropIn.get()
    }

    /** The shopper's browser opens [url]: Android hands it, as a new intent, to [main], which the manifest declares for it. */
    fun returnTo(main: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        check(main.packageManager.resolveActivity(intent, 0)?.activityInfo?.name == main.javaClass.name) { "No activity takes $url" }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent)
    }

    /**
     * What the shopper does outside the app's own screens, as {"android": ...}: "return" from the page that [main] opened to the
     * "url"; "google pay" confirms in the Google Pay sheet that [main] opened, whose result goes back to [main], and "back" while
     * the sheet is open cancels it. Null for anything else.
     */
    fun device(main: Activity, json: JSONObject): String? {
        // Null when no sheet was requested, or when the last request was already answered or
        // cancelled.
        val sheet = shadowOf(main).lastIntentSenderRequest?.takeIf { it !== answeredSheet }
        return when (json.getString("android")) {
            "return" -> {
                val page = shadowOf(main).nextStartedActivity?.data
                returnTo(main, json.getString("url"))
                "left $page for ${json.getString("url")}"
            }
            "google pay" -> {
                sheet!!.send()
                // Firing the pending intent queued the sheet's intent on main; the sheet runs its
                // setup, and its result code and data go back under the original request code.
                val shown = Robolectric.buildActivity(PaymentSheetActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
                answeredSheet = sheet
                shadowOf(main).callOnActivityResult(sheet.requestCode, shadowOf(shown).resultCode, shadowOf(shown).resultIntent)
                "confirmed in the Google Pay sheet, result code ${shadowOf(shown).resultCode}"
            }
            "back" ->
                sheet?.let {
                    answeredSheet = it
                    shadowOf(main).callOnActivityResult(it.requestCode, Activity.RESULT_CANCELED, null)
                    "pressed back in the Google Pay sheet"
                }
            else -> null
        }
    }

    /** Ends the started drop-ins (or only those that finished) as Android would once they are left: each activity, then its service. */
    fun endDropIns(onlyFinished: Boolean = false) {
        // filter copies the list first, so removing from started inside forEach does not change
        // what is being iterated.
        started.filter { !onlyFinished || it.first.get().isFinishing }.forEach { (activity, service) ->
            activity.destroy().also { service.destroy() }
            started.remove(activity to service)
        }
    }
}
