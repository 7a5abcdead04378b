/*
 * Returns one of twenty-two fixed values or objects for a slot chosen at construction, through the
 * no-argument Function0 interface, with no Application involved. Some slots delegate to
 * ChallengeResultCancelled, some construct small objects on each call, some hand back shared
 * instances, and any unmapped slot gets a boxed integer.
 */
package app.factory;

import actions.IndexedAction;
import constants.EighteenthConstant;
import constants.NineteenthConstant;
import constants.TwentiethConstant;
import constants.TwentyFirstConstant;
import constants.TwentySecondConstant;
import functions.IndexedFunction;
import kotlin.jvm.functions.Function0;

public final class ConstantFactory implements Function0<Object> {

    /**
     * Set once and not validated; values outside 0 to 21 produce the default integer.
     */
    public final int id;

    public ConstantFactory(int id) {
        this.id = id;
    }

    // Returns the value for the given slot; any other slot gets 0x2000000.
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Slots 0 to 12 call no-argument methods on ChallengeResultCancelled, unlike the
                // service factories, which pass an Application.
                return ChallengeResultCancelled.firstConstant();
            case 1:
                return ChallengeResultCancelled.secondConstant();
            case 2:
                return ChallengeResultCancelled.thirdConstant();
            case 3:
                return ChallengeResultCancelled.fourthConstant();
            case 4:
                return ChallengeResultCancelled.fifthConstant();
            case 5:
                return ChallengeResultCancelled.sixthConstant();
            case 6:
                return ChallengeResultCancelled.seventhConstant();
            case 7:
                return ChallengeResultCancelled.eighthConstant();
            case 8:
                return ChallengeResultCancelled.ninthConstant();
            case 9:
                return ChallengeResultCancelled.tenthConstant();
            case 10:
                return ChallengeResultCancelled.eleventhConstant();
            case 11:
                return ChallengeResultCancelled.twelfthConstant();
            case 12:
                return ChallengeResultCancelled.thirteenthConstant();
            case 13:
                // Slots 13 to 16 construct a new object on every invoke, so two calls give
                // distinct instances; slots 14 and 15 are built with the same argument, 3.
                return new IndexedAction(1);
            case 14:
                return new IndexedFunction(3);
            case 15:
                return new IndexedFunction(3);
            case 16:
                return new IndexedFunction(4);
            case 17:
                // Slots 17 to 21 return the object held in each class's static INSTANCE field
                // instead of building one.
                return EighteenthConstant.INSTANCE;
            case 18:
                return NineteenthConstant.INSTANCE;
            case 19:
                return TwentiethConstant.INSTANCE;
            case 20:
                return TwentyFirstConstant.INSTANCE;
            case 21:
                return TwentySecondConstant.INSTANCE;
            default:
                // The int literal is boxed to an Integer because invoke returns Object.
                return 33554432;
        }
    }
}
