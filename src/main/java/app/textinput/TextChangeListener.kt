package app.textinput

typealias TextChangeListener = com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText.Listener
