/*
 * Lets a shopper pick an online banking issuer and turns that choice into a payment component
 * state. The fragment fills an auto-complete drop-down from the issuer list. It wires clicks to an
 * ItemClickHandler that is given the field and the fragment itself. The delegate keeps the picked
 * issuer in mutable input data and publishes output through a state flow that starts with no
 * issuer. createComponentState reads only the output it is passed and the payment method type.
 */
package payment.card.ui

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.delegates.DefaultPaymentDelegate
import com.adyen.checkout.components.core.PaymentComponentData
import com.google.android.material.textfield.TextInputLayout
import dropdown.ListItems
import kotlinx.coroutines.flow.MutableStateFlow
import onlinebanking.OnlineBankingItem
import onlinebanking.OnlineBankingOutputData
import onlinebanking.OnlineBankingPaymentMethod
import payment.onlinebanking.OnlineBankingJPComponentState

/** The online banking delegate: the picked issuer, the output made from it and the component states. */
class DefaultOnlineBankingDelegate(private val paymentMethodType: String) : DefaultPaymentDelegate() {
    val inputData = InputData()

    /**
     * Starts with a null issuer, so the first state built from it has no issuer.
     */
    val outputDataFlow = MutableStateFlow(OnlineBankingOutputData(null))

    fun createComponentState(outputData: OnlineBankingOutputData): OnlineBankingJPComponentState {
        val issuer = outputData.selectedIssuer
        // With an issuer of id "x", the payment method carries "x" and the first boolean is true.
        // With none, the id is null and that boolean is false. The second boolean is always true,
        // and both other data parts are null.
        return OnlineBankingJPComponentState(PaymentComponentData(OnlineBankingPaymentMethod(paymentMethodType, issuer?.id), null, null), issuer != null, true)
    }

    class InputData(var selectedIssuer: OnlineBankingItem? = null)
}

/** The online banking view: a drop-down of the issuers; picking one goes to [onlineBankingDelegate]. */
class OnlineBankingFragment(context: Context, issuers: List<OnlineBankingItem>, val onlineBankingDelegate: Any) : LinearLayout(context) {
    val adapter = ListItems(context, issuers)

    val binding = Binding(TextInputLayout(context), AppCompatAutoCompleteTextView(context))

    /**
     * The adapter is set before the click handler. The text field is put into the input layout
     * before that layout is added to this view.
     */
    init {
        binding.autoComplete.setAdapter(adapter)
        binding.autoComplete.onItemClickListener = ItemClickHandler(0, binding.autoComplete, this)
        binding.inputLayout.addView(binding.autoComplete)
        addView(binding.inputLayout)
    }

    class Binding(val inputLayout: TextInputLayout, val autoComplete: AppCompatAutoCompleteTextView)
}
