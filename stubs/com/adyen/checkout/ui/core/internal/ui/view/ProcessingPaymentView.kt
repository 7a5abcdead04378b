// Stand-in for the payment SDK's ProcessingPaymentView: a progress indicator shown while a payment is processed.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.views.ComponentView

class ProcessingPaymentView(context: Context) : FrameLayout(context), ComponentView {
    init {
        addView(ProgressBar(context))
    }

    override fun getView() = this
}
