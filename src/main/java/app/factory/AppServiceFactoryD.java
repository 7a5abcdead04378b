/*
 * Picks one of thirty ChallengeResultCancelled creators using a slot number set once in the
 * constructor, and supplies the stored Application to it. Because it is a Kotlin Function0,
 * creation waits until invoke is called, and each call goes through the switch and the creator
 * anew with no memo of earlier results. Slots 0 to 28 are covered individually; every other value,
 * negative or above 28, resolves to the fallback creator.
 */
package app.factory;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Neither field can change after construction, so each instance is tied to a single creator for
 * its lifetime; reaching every slot takes as many instances as slots.
 */
public final class AppServiceFactoryD implements Function0<Object> {

    /**
     * Consulted only by invoke. It is stored without validation, so an id such as 100 or -1 is
     * accepted and silently produces the fallback service instead of failing.
     */
    public final int id;

    /**
     * Handed straight to the chosen creator and otherwise unused, so whatever is stored, null
     * included, is what the creator receives.
     */
    public final Application application;

    /**
     * Arguments arrive as Application then slot, opposite to how the fields are declared; swapping
     * them at a call site is a compile error because the types differ.
     */
    public AppServiceFactoryD(Application application, int id) {
        this.id = id;
        this.application = application;
    }

    // Creates the service for the given slot; any other slot gets the fallback one.
    @Override
    public final Object invoke() {
        // Each case calls the creator whose ordinal is the slot plus one, so slot 27 calls the
        // twenty-eighth; growing the table requires a new case and a new creator, otherwise the
        // slot resolves to the fallback.
        switch (this.id) {
            case 0:
                return ChallengeResultCancelled.firstServiceForFactoryD(this.application);
            case 1:
                return ChallengeResultCancelled.secondServiceForFactoryD(this.application);
            case 2:
                return ChallengeResultCancelled.thirdServiceForFactoryD(this.application);
            case 3:
                return ChallengeResultCancelled.fourthServiceForFactoryD(this.application);
            case 4:
                return ChallengeResultCancelled.fifthServiceForFactoryD(this.application);
            case 5:
                return ChallengeResultCancelled.sixthServiceForFactoryD(this.application);
            case 6:
                return ChallengeResultCancelled.seventhServiceForFactoryD(this.application);
            case 7:
                return ChallengeResultCancelled.eighthServiceForFactoryD(this.application);
            case 8:
                return ChallengeResultCancelled.ninthServiceForFactoryD(this.application);
            case 9:
                return ChallengeResultCancelled.tenthServiceForFactoryD(this.application);
            case 10:
                return ChallengeResultCancelled.eleventhServiceForFactoryD(this.application);
            case 11:
                return ChallengeResultCancelled.twelfthServiceForFactoryD(this.application);
            case 12:
                return ChallengeResultCancelled.thirteenthServiceForFactoryD(this.application);
            case 13:
                return ChallengeResultCancelled.fourteenthServiceForFactoryD(this.application);
            case 14:
                return ChallengeResultCancelled.fifteenthServiceForFactoryD(this.application);
            case 15:
                return ChallengeResultCancelled.sixteenthServiceForFactoryD(this.application);
            case 16:
                return ChallengeResultCancelled.seventeenthServiceForFactoryD(this.application);
            case 17:
                return ChallengeResultCancelled.eighteenthServiceForFactoryD(this.application);
            case 18:
                return ChallengeResultCancelled.nineteenthServiceForFactoryD(this.application);
            case 19:
                return ChallengeResultCancelled.twentiethServiceForFactoryD(this.application);
            case 20:
                return ChallengeResultCancelled.twentyFirstServiceForFactoryD(this.application);
            case 21:
                return ChallengeResultCancelled.twentySecondServiceForFactoryD(this.application);
            case 22:
                return ChallengeResultCancelled.twentyThirdServiceForFactoryD(this.application);
            case 23:
                return ChallengeResultCancelled.twentyFourthServiceForFactoryD(this.application);
            case 24:
                return ChallengeResultCancelled.twentyFifthServiceForFactoryD(this.application);
            case 25:
                return ChallengeResultCancelled.twentySixthServiceForFactoryD(this.application);
            case 26:
                return ChallengeResultCancelled.twentySeventhServiceForFactoryD(this.application);
            case 27:
                return ChallengeResultCancelled.twentyEighthServiceForFactoryD(this.application);
            case 28:
                return ChallengeResultCancelled.twentyNinthServiceForFactoryD(this.application);
            default:
                return ChallengeResultCancelled.fallbackServiceForFactoryD(this.application);
        }
    }
}
