/*
 * Turns a slot number chosen at construction into a call to one of thirty Application-taking
 * creators on ChallengeResultCancelled. As a Kotlin Function0, it lets the holder decide when the
 * service is built, and each invoke builds it through the creator again instead of returning a
 * stored result. Slots 0 through 28 have dedicated creators; any other int, such as 40 or -5,
 * reaches the fallback creator.
 */
package app.factory;

import android.app.Application;

import kotlin.jvm.functions.Function0;

/**
 * Both fields are final and set once, so a given instance picks the same creator on every call; a
 * separate instance is needed for each slot in use.
 */
public final class AppServiceFactoryB implements Function0<Object> {

    /**
     * Read only by the switch in invoke. The constructor does no range check, so values outside 0
     * to 28 are stored without complaint and resolve to the fallback creator.
     */
    public final int id;

    /**
     * Forwarded untouched to the chosen creator; this class does nothing else with it, so any null
     * passes straight through.
     */
    public final Application application;

    /**
     * The parameter order is Application then slot, opposite to the field declarations, and mixing
     * them up fails to compile since an int cannot stand in for an Application.
     */
    public AppServiceFactoryB(Application application, int id) {
        this.id = id;
        this.application = application;
    }

    // Creates the service for the given slot; any other slot gets the fallback one.
    @Override
    public final Object invoke() {
        // Creator names follow the slot plus one in ordinal words, for example slot 9 calls the
        // tenth creator; extending the range means adding a case and a matching creator, otherwise
        // the new slot gets the fallback.
        switch (this.id) {
            case 0:
                return ChallengeResultCancelled.firstServiceForFactoryB(this.application);
            case 1:
                return ChallengeResultCancelled.secondServiceForFactoryB(this.application);
            case 2:
                return ChallengeResultCancelled.thirdServiceForFactoryB(this.application);
            case 3:
                return ChallengeResultCancelled.fourthServiceForFactoryB(this.application);
            case 4:
                return ChallengeResultCancelled.fifthServiceForFactoryB(this.application);
            case 5:
                return ChallengeResultCancelled.sixthServiceForFactoryB(this.application);
            case 6:
                return ChallengeResultCancelled.seventhServiceForFactoryB(this.application);
            case 7:
                return ChallengeResultCancelled.eighthServiceForFactoryB(this.application);
            case 8:
                return ChallengeResultCancelled.ninthServiceForFactoryB(this.application);
            case 9:
                return ChallengeResultCancelled.tenthServiceForFactoryB(this.application);
            case 10:
                return ChallengeResultCancelled.eleventhServiceForFactoryB(this.application);
            case 11:
                return ChallengeResultCancelled.twelfthServiceForFactoryB(this.application);
            case 12:
                return ChallengeResultCancelled.thirteenthServiceForFactoryB(this.application);
            case 13:
                return ChallengeResultCancelled.fourteenthServiceForFactoryB(this.application);
            case 14:
                return ChallengeResultCancelled.fifteenthServiceForFactoryB(this.application);
            case 15:
                return ChallengeResultCancelled.sixteenthServiceForFactoryB(this.application);
            case 16:
                return ChallengeResultCancelled.seventeenthServiceForFactoryB(this.application);
            case 17:
                return ChallengeResultCancelled.eighteenthServiceForFactoryB(this.application);
            case 18:
                return ChallengeResultCancelled.nineteenthServiceForFactoryB(this.application);
            case 19:
                return ChallengeResultCancelled.twentiethServiceForFactoryB(this.application);
            case 20:
                return ChallengeResultCancelled.twentyFirstServiceForFactoryB(this.application);
            case 21:
                return ChallengeResultCancelled.twentySecondServiceForFactoryB(this.application);
            case 22:
                return ChallengeResultCancelled.twentyThirdServiceForFactoryB(this.application);
            case 23:
                return ChallengeResultCancelled.twentyFourthServiceForFactoryB(this.application);
            case 24:
                return ChallengeResultCancelled.twentyFifthServiceForFactoryB(this.application);
            case 25:
                return ChallengeResultCancelled.twentySixthServiceForFactoryB(this.application);
            case 26:
                return ChallengeResultCancelled.twentySeventhServiceForFactoryB(this.application);
            case 27:
                return ChallengeResultCancelled.twentyEighthServiceForFactoryB(this.application);
            case 28:
                return ChallengeResultCancelled.twentyNinthServiceForFactoryB(this.application);
            default:
                return ChallengeResultCancelled.fallbackServiceForFactoryB(this.application);
        }
    }
}
