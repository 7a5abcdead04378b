/*
 * Logs suggested events through one shared AppEventLogger created on the first getInstance. Each
 * event is tagged with a fixed marker and its button text.
 */
package logging

import android.os.Bundle
import Y8.AppContextProvider

/** The app's events logger for suggested events: each is logged with the text of the button it came from. */
class Manager private constructor(@JvmField val logger: AppEventLogger) {
    fun log(eventName: String?, buttonText: String?) {
        // A fresh Bundle is made for each call, so logged events never share parameters.
        val parameters = Bundle()
        parameters.putString("_is_suggested_event", "1")
        parameters.putString("_button_text", buttonText)
        logger.log(parameters, eventName)
    }

    companion object {
        /**
         * lazy synchronizes by default, so concurrent first calls still create only one Manager.
         */
        private val manager by lazy { Manager(AppEventLogger(AppContextProvider.getContext(), null)) }

        @JvmStatic
        fun getInstance() = manager
    }
}
