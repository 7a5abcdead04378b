/*
 * Maps a slot number, fixed when the object is built, to one of thirty creator methods on
 * ChallengeResultCancelled, each given the stored Application. The object is a Kotlin Function0,
 * so code holding it can put off creation until invoke is called. Every call runs the switch again
 * and calls the creator again, and no result is kept here. Slots 0 to 28 each have their own
 * creator, and every other int, negative ones included, falls to the fallback creator.
 */
package app.factory;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Holds no mutable state: both fields are final, so one instance always resolves to the same
 * creator and can be handed to many callers; covering all slots takes one instance per id.
 */
public final class AppServiceFactoryA implements Function0<Object> {

    /**
     * Chooses the branch in invoke. It is not checked on construction, so an out-of-range value
     * such as 29 or -1 is accepted and only shows up later as the fallback service.
     */
    public final int id;

    /**
     * Passed as-is to whichever creator runs and not read otherwise, so a null here reaches the
     * creator unchanged.
     */
    public final Application application;

    /**
     * Takes the Application first and the slot second, the reverse of the field order; swapped
     * arguments at a call site will not compile because the types differ.
     */
    public AppServiceFactoryA(Application application, int id) {
        this.id = id;
        this.application = application;
    }

    // Creates the service for the given slot; any other slot gets the fallback one.
    @Override
    public final Object invoke() {
        // Each slot maps to the creator one place further along in ordinal naming, so slot 0 calls
        // the first creator and slot 28 the twenty-ninth; a new slot needs both a new case and a
        // new creator, or it lands in default.
        switch (this.id) {
            case 0:
                return ChallengeResultCancelled.firstServiceForFactoryA(this.application);
            case 1:
                return ChallengeResultCancelled.secondServiceForFactoryA(this.application);
            case 2:
                return ChallengeResultCancelled.thirdServiceForFactoryA(this.application);
            case 3:
                return ChallengeResultCancelled.fourthServiceForFactoryA(this.application);
            case 4:
                return ChallengeResultCancelled.fifthServiceForFactoryA(this.application);
            case 5:
                return ChallengeResultCancelled.sixthServiceForFactoryA(this.application);
            case 6:
                return ChallengeResultCancelled.seventhServiceForFactoryA(this.application);
            case 7:
                return ChallengeResultCancelled.eighthServiceForFactoryA(this.application);
            case 8:
                return ChallengeResultCancelled.ninthServiceForFactoryA(this.application);
            case 9:
                return ChallengeResultCancelled.tenthServiceForFactoryA(this.application);
            case 10:
                return ChallengeResultCancelled.eleventhServiceForFactoryA(this.application);
            case 11:
                return ChallengeResultCancelled.twelfthServiceForFactoryA(this.application);
            case 12:
                return ChallengeResultCancelled.thirteenthServiceForFactoryA(this.application);
            case 13:
                return ChallengeResultCancelled.fourteenthServiceForFactoryA(this.application);
            case 14:
                return ChallengeResultCancelled.fifteenthServiceForFactoryA(this.application);
            case 15:
                return ChallengeResultCancelled.sixteenthServiceForFactoryA(this.application);
            case 16:
                return ChallengeResultCancelled.seventeenthServiceForFactoryA(this.application);
            case 17:
                return ChallengeResultCancelled.eighteenthServiceForFactoryA(this.application);
            case 18:
                return ChallengeResultCancelled.nineteenthServiceForFactoryA(this.application);
            case 19:
                return ChallengeResultCancelled.twentiethServiceForFactoryA(this.application);
            case 20:
                return ChallengeResultCancelled.twentyFirstServiceForFactoryA(this.application);
            case 21:
                return ChallengeResultCancelled.twentySecondServiceForFactoryA(this.application);
            case 22:
                return ChallengeResultCancelled.twentyThirdServiceForFactoryA(this.application);
            case 23:
                return ChallengeResultCancelled.twentyFourthServiceForFactoryA(this.application);
            case 24:
                return ChallengeResultCancelled.twentyFifthServiceForFactoryA(this.application);
            case 25:
                return ChallengeResultCancelled.twentySixthServiceForFactoryA(this.application);
            case 26:
                return ChallengeResultCancelled.twentySeventhServiceForFactoryA(this.application);
            case 27:
                return ChallengeResultCancelled.twentyEighthServiceForFactoryA(this.application);
            case 28:
                return ChallengeResultCancelled.twentyNinthServiceForFactoryA(this.application);
            default:
                return ChallengeResultCancelled.fallbackServiceForFactoryA(this.application);
        }
    }
}
