/*
 * Checks which object each slot of the service factories and of ConstantFactory produces. FactoryA
 * to FactoryD each have 29 slots, 0 to 28, and FactoryF has 9, 0 to 8; any slot past the end
 * builds that factory's fallback service. ConstantFactory returns plain numbers, newly made
 * indexed actions and functions, or shared singleton instances, depending on the slot.
 */
package app.factory

import actions.IndexedAction
import constants.EighteenthConstant
import constants.TwentySecondConstant
import functions.IndexedFunction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class FactoryTest {
    /**
     * Every service factory builds a ChallengeResultCancelled, so the built object's name
     * identifies which builder ran.
     */
    private fun built(provider: () -> Any?) = (provider.invoke() as ChallengeResultCancelled).name

    @Test
    fun eachServiceFactoryCallsItsSlotsBuilderAndTheFallbackOutsideTheSlots() {
        listOf<(Int) -> () -> Any?>(
            { AppServiceFactoryA(null, it) },
            { AppServiceFactoryB(null, it) },
            { AppServiceFactoryC(null, it) },
            { AppServiceFactoryD(null, it) },
        ).zip("ABCD".toList()).forEach { (factory, suffix) ->
            assertEquals("firstServiceForFactory$suffix", built(factory(0)))
            // Slot 28 is the last real slot of factories A to D, and slot 29 is already the
            // fallback.
            assertEquals("twentyNinthServiceForFactory$suffix", built(factory(28)))
            assertEquals("fallbackServiceForFactory$suffix", built(factory(29)))
        }
        assertEquals("ninthServiceForFactoryF", built(AppServiceFactoryF(null, 8)))
        assertEquals("fallbackServiceForFactoryF", built(AppServiceFactoryF(null, 9)))
        // Two factories for the same slot give two distinct objects, so the service is built anew
        // on each invoke.
        assertNotSame(AppServiceFactoryA(null, 3).invoke(), AppServiceFactoryA(null, 3).invoke())
    }

    @Test
    fun constantFactoryGivesConstantsFreshObjectsAndSingletonsBySlot() {
        // The low slots return numbers one above the slot: 0 gives 1 and 12 gives 13.
        assertEquals(1, ConstantFactory(0).invoke())
        assertEquals(13, ConstantFactory(12).invoke())
        val action = ConstantFactory(13)
        assertEquals(1, (action.invoke() as IndexedAction).index)
        // Slot 13 makes a new IndexedAction on every invoke. Slots 15 and 16 give IndexedFunctions
        // with indices 3 and 4.
        assertNotSame(action.invoke(), action.invoke())
        assertEquals(3, (ConstantFactory(15).invoke() as IndexedFunction).index)
        assertEquals(4, (ConstantFactory(16).invoke() as IndexedFunction).index)
        // Slots 17 and 21 hand out the same singleton instance every time, so identity is checked
        // rather than equality.
        assertSame(EighteenthConstant.INSTANCE, ConstantFactory(17).invoke())
        assertSame(TwentySecondConstant.INSTANCE, ConstantFactory(21).invoke())
        assertEquals(33554432, ConstantFactory(22).invoke())
    }
}
