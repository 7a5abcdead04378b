/*
 * A stateless singleton: the private constructor leaves INSTANCE as its only instance.
 */
package constants;

public final class TwentySecondConstant {

    public static final TwentySecondConstant INSTANCE = new TwentySecondConstant();

    private TwentySecondConstant() {
    }
}
