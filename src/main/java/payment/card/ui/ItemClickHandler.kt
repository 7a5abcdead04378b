/*
 * Serves two dropdowns from one click listener, chosen by kind: 0 handles an online banking issuer
 * list, and any other value handles a card type list. Each branch casts target and view to the
 * types it expects, so a mismatched pairing throws ClassCastException at click time. The issuer
 * branch logs at debug, stores the chosen item in the delegate's input, publishes new output data
 * and component state, then clears the input error. The card type branch passes the selected type
 * to the delegate's input update.
 */
package payment.card.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import cardtype.CardTypeItem
import delegate.DelegateImpl
import dropdown.ListItems
import holder.DelegateHolder
import logging.LogLevel
import logging.Logger
import onlinebanking.OnlineBankingItem
import onlinebanking.OnlineBankingOutputData
import textinput.TextInputUtils

internal class ItemClickHandler(
    internal val kind: Int,
    internal val view: View?,
    internal val target: Any?
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (this.kind) {
            0 -> {
                val fragment = this.target as OnlineBankingFragment
                val autocompleteView = this.view as AppCompatAutoCompleteTextView

                val item = fragment.adapter.items[position] as OnlineBankingItem

                val level = LogLevel.DEBUG
                if (Logger.logger.shouldLog(level)) {
                    val fullClassName = autocompleteView::class.java.name
                    val outerClassName = fullClassName.substringBefore('$')
                    // For example, a.b.Outer$Inner gives Outer and the tag CO.Outer; if the name
                    // has no dot, the whole outer name is kept.
                    val simpleClassName = outerClassName.substringAfterLast('.', outerClassName)
                    // Tag is the simple class name, falling back to the full name when it is empty
                    val tag = "CO.".plus(
                        if (simpleClassName.isNotEmpty()) simpleClassName.removeSuffix("Kt") else fullClassName
                    )
                    Logger.logger.log(level, tag, "onItemSelected - ${item.name}", null)
                }

                val delegate = fragment.onlineBankingDelegate as DefaultOnlineBankingDelegate
                delegate.inputData.selectedIssuer = item
                // Built from the value just stored, so the output and state match the new
                // selection.
                val outputData = OnlineBankingOutputData(delegate.inputData.selectedIssuer)
                delegate.outputDataFlow.value = outputData
                val componentState = delegate.createComponentState(outputData)
                // tryEmit is used because onItemClick cannot suspend.
                delegate.componentStateFlow.tryEmit(componentState)

                TextInputUtils.clearError(fragment.binding.inputLayout)
            }
            else -> {
                val listItems = this.target as ListItems
                val holder = this.view as DelegateHolder
                val cardType = listItems.items[position] as CardTypeItem
                (holder.delegate as DelegateImpl).updateInputData { selectedCardType = cardType }
            }
        }
    }
}
