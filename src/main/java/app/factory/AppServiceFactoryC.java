/*
 * Selects one of thirty creators on ChallengeResultCancelled from a slot fixed at construction and
 * hands it the stored Application. Implementing Function0 lets callers hold a deferred,
 * argument-free producer and trigger creation with invoke. Nothing is cached: two invokes run the
 * chosen creator twice. Slots 0 to 28 are mapped one to one, and all remaining int values,
 * including negatives, go to the fallback creator.
 */
package app.factory;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Immutable once built, since both fields are final; one instance therefore always calls the same
 * creator, and one instance per slot is needed to reach them all.
 */
public final class AppServiceFactoryC implements Function0<Object> {

    /**
     * Drives the switch in invoke only. No bounds are enforced when it is set, so a slot like 30
     * or -2 is kept and later yields the fallback service.
     */
    public final int id;

    /**
     * Given unchanged to the creator that runs; it has no other use here, so a null argument is
     * passed on as null.
     */
    public final Application application;

    /**
     * The Application comes before the slot, the reverse of the field order; a call with the two
     * arguments swapped is rejected by the compiler because int and Application do not convert.
     */
    public AppServiceFactoryC(Application application, int id) {
        this.id = id;
        this.application = application;
    }

    // Creates the service for the given slot; any other slot gets the fallback one.
    @Override
    public final Object invoke() {
        // The creator called is the ordinal one higher than the slot, e.g. slot 14 calls the
        // fifteenth; a slot added without both a case and a creator silently produces the fallback
        // service.
        switch (this.id) {
            case 0:
                return ChallengeResultCancelled.firstServiceForFactoryC(this.application);
            case 1:
                return ChallengeResultCancelled.secondServiceForFactoryC(this.application);
            case 2:
                return ChallengeResultCancelled.thirdServiceForFactoryC(this.application);
            case 3:
                return ChallengeResultCancelled.fourthServiceForFactoryC(this.application);
            case 4:
                return ChallengeResultCancelled.fifthServiceForFactoryC(this.application);
            case 5:
                return ChallengeResultCancelled.sixthServiceForFactoryC(this.application);
            case 6:
                return ChallengeResultCancelled.seventhServiceForFactoryC(this.application);
            case 7:
                return ChallengeResultCancelled.eighthServiceForFactoryC(this.application);
            case 8:
                return ChallengeResultCancelled.ninthServiceForFactoryC(this.application);
            case 9:
                return ChallengeResultCancelled.tenthServiceForFactoryC(this.application);
            case 10:
                return ChallengeResultCancelled.eleventhServiceForFactoryC(this.application);
            case 11:
                return ChallengeResultCancelled.twelfthServiceForFactoryC(this.application);
            case 12:
                return ChallengeResultCancelled.thirteenthServiceForFactoryC(this.application);
            case 13:
                return ChallengeResultCancelled.fourteenthServiceForFactoryC(this.application);
            case 14:
                return ChallengeResultCancelled.fifteenthServiceForFactoryC(this.application);
            case 15:
                return ChallengeResultCancelled.sixteenthServiceForFactoryC(this.application);
            case 16:
                return ChallengeResultCancelled.seventeenthServiceForFactoryC(this.application);
            case 17:
                return ChallengeResultCancelled.eighteenthServiceForFactoryC(this.application);
            case 18:
                return ChallengeResultCancelled.nineteenthServiceForFactoryC(this.application);
            case 19:
                return ChallengeResultCancelled.twentiethServiceForFactoryC(this.application);
            case 20:
                return ChallengeResultCancelled.twentyFirstServiceForFactoryC(this.application);
            case 21:
                return ChallengeResultCancelled.twentySecondServiceForFactoryC(this.application);
            case 22:
                return ChallengeResultCancelled.twentyThirdServiceForFactoryC(this.application);
            case 23:
                return ChallengeResultCancelled.twentyFourthServiceForFactoryC(this.application);
            case 24:
                return ChallengeResultCancelled.twentyFifthServiceForFactoryC(this.application);
            case 25:
                return ChallengeResultCancelled.twentySixthServiceForFactoryC(this.application);
            case 26:
                return ChallengeResultCancelled.twentySeventhServiceForFactoryC(this.application);
            case 27:
                return ChallengeResultCancelled.twentyEighthServiceForFactoryC(this.application);
            case 28:
                return ChallengeResultCancelled.twentyNinthServiceForFactoryC(this.application);
            default:
                return ChallengeResultCancelled.fallbackServiceForFactoryC(this.application);
        }
    }
}
