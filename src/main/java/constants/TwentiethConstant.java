/*
 * A stateless singleton: the private constructor leaves INSTANCE as its only instance.
 */
package constants;

public final class TwentiethConstant {

    public static final TwentiethConstant INSTANCE = new TwentiethConstant();

    private TwentiethConstant() {
    }
}
