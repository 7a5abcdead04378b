package app.ideal

import android.content.Context
import app.views.ComponentView
import app.views.ViewFactory
import app.views.ViewType
import com.adyen.checkout.ui.core.internal.ui.view.ProcessingPaymentView

class ProcessingViewFactory : ViewFactory {

    override fun createView(viewType: ViewType, context: Context): ComponentView {
        // Only ProcessingViewType is supported; any other view type throws instead of returning a
        // default view.
        if (viewType != ProcessingViewType) {
            throw IllegalArgumentException("Unsupported view type")
        }
        return ProcessingPaymentView(context)
    }
}
