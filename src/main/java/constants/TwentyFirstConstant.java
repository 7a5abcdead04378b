/*
 * A stateless singleton: the private constructor leaves INSTANCE as its only instance.
 */
package constants;

public final class TwentyFirstConstant {

    public static final TwentyFirstConstant INSTANCE = new TwentyFirstConstant();

    private TwentyFirstConstant() {
    }
}
