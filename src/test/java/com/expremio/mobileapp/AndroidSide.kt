package com.expremio.mobileapp

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController

/** Plays Android's part that Robolectric leaves out: starts the drop-in an activity launched, with its service bound, and brings the shopper back from a redirect. */
object AndroidSide {
    private val started = mutableListOf<Pair<ActivityController<DropInActivity>, ServiceController<out Service>>>()

    fun startDropIn(from: Activity): DropInActivity? {
        val intent = shadowOf(from).peekNextStartedActivity()
        if (intent?.component?.className != DropInActivity::class.java.name) return null
        shadowOf(from).nextStartedActivity
        // Android starts only what the manifest declares.
        from.packageManager.getActivityInfo(intent.component!!, 0)
        val serviceInfo = from.packageManager.getServiceInfo(ComponentName(from, intent.getStringExtra(DropIn.SERVICE)!!), 0)
        @Suppress("UNCHECKED_CAST")
        val serviceClass = Class.forName(serviceInfo.name) as Class<Service>
        val service = Robolectric.buildService(serviceClass, intent).create()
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

    /** Ends the started drop-ins as Android would once they are left: each activity, then its service. */
    fun endDropIns() {
        started.forEach { (activity, service) -> activity.destroy().also { service.destroy() } }
        started.clear()
    }
}
