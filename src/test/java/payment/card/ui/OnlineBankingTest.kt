/*
 * Robolectric tests of three pieces of the payment UI. In the online-banking fragment, an issuer
 * pick flows through its delegate into input data, output data and one emitted component state.
 * The card-type item click handler stores the picked type in the holder's delegate. The iDEAL
 * processing view factory accepts only its own view type.
 */
package payment.card.ui

import android.app.Activity
import android.view.ContextThemeWrapper
import app.ideal.ProcessingViewFactory
import app.ideal.ProcessingViewType
import app.views.ViewType
import cardtype.CardTypeItem
import com.adyen.checkout.ui.core.internal.ui.view.ProcessingPaymentView
import delegateview.DelegateHolder
import dropdown.ListItems
import onlinebanking.OnlineBankingItem
import onlinebanking.OnlineBankingPaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.onlinebanking.OnlineBankingJPComponentState

@RunWith(RobolectricTestRunner::class)
class OnlineBankingTest {
    /**
     * The activity is built but never set up, since it only supplies a context for the Material
     * theme.
     */
    private val context = ContextThemeWrapper(Robolectric.buildActivity(Activity::class.java).get(), com.google.android.material.R.style.Theme_MaterialComponents_Light)

    @Test
    fun pickingAnIssuerStoresItEmitsItsStateAndClearsTheError() {
        val delegate = DefaultOnlineBankingDelegate("econtext_online")
        val issuers = listOf(OnlineBankingItem("1", "Bank A"), OnlineBankingItem("2", "Bank B"))
        val view = OnlineBankingFragment(context, issuers, delegate)
        // Set beforehand so the pick can be seen to clear it.
        view.binding.inputLayout.error = "Pick a bank"

        // Position 1 picks the second issuer, Bank B with id "2"; the parent and view passed are
        // null, so the listener works here from the position alone.
        view.binding.autoComplete.onItemClickListener.onItemClick(null, null, 1, 1)

        assertEquals(issuers[1], delegate.inputData.selectedIssuer)
        assertEquals(issuers[1], delegate.outputDataFlow.value.selectedIssuer)
        // single() also proves that exactly one state was emitted for the pick.
        val state = delegate.componentStateFlow.replayCache.single() as OnlineBankingJPComponentState
        assertEquals(OnlineBankingPaymentMethod("econtext_online", "2"), state.data.paymentMethod)
        assertTrue(state.isValid)
        assertNull(view.binding.inputLayout.error)
    }

    @Test
    fun pickingACardTypeStoresIt() {
        val holder = DelegateHolder(context)
        val types = listOf(CardTypeItem("visa"), CardTypeItem("mc"))
        ItemClickHandler(1, holder, ListItems(context, types)).onItemClick(null, null, 1, 1)
        assertEquals(types[1], holder.delegate.inputData.selectedCardType)
    }

    @Test
    fun idealViewFactoryGivesTheProcessingViewForItsViewTypeOnly() {
        assertTrue(ProcessingViewFactory().createView(ProcessingViewType, context) is ProcessingPaymentView)
        val other = runCatching { ProcessingViewFactory().createView(object : ViewType {}, context) }.exceptionOrNull()
        assertEquals("Unsupported view type", (other as IllegalArgumentException).message)
    }
}
