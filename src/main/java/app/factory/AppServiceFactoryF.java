/*
 * Chooses one of ten ChallengeResultCancelled creators by a slot fixed at construction and passes
 * it the stored Application. Each invoke runs the selected creator again. Only slots 0 to 8 are
 * mapped; anything else gets the fallback creator.
 */
package app.factory;

import android.app.Application;

import kotlin.jvm.functions.Function0;

public final class AppServiceFactoryF implements Function0<Object> {

    /**
     * Not range-checked; a value like 9, which the larger factories map to its own creator, falls
     * to the fallback here.
     */
    public final int id;

    public final Application application;

    public AppServiceFactoryF(Application application, int id) {
        this.id = id;
        this.application = application;
    }

    // Creates the service for the given slot; any other slot gets the fallback one.
    @Override
    public final Object invoke() {
        // Slot n calls the creator with ordinal n plus one, e.g. slot 8 calls the ninth.
        switch (this.id) {
            case 0:
                return ChallengeResultCancelled.firstServiceForFactoryF(this.application);
            case 1:
                return ChallengeResultCancelled.secondServiceForFactoryF(this.application);
            case 2:
                return ChallengeResultCancelled.thirdServiceForFactoryF(this.application);
            case 3:
                return ChallengeResultCancelled.fourthServiceForFactoryF(this.application);
            case 4:
                return ChallengeResultCancelled.fifthServiceForFactoryF(this.application);
            case 5:
                return ChallengeResultCancelled.sixthServiceForFactoryF(this.application);
            case 6:
                return ChallengeResultCancelled.seventhServiceForFactoryF(this.application);
            case 7:
                return ChallengeResultCancelled.eighthServiceForFactoryF(this.application);
            case 8:
                return ChallengeResultCancelled.ninthServiceForFactoryF(this.application);
            default:
                return ChallengeResultCancelled.fallbackServiceForFactoryF(this.application);
        }
    }
}
