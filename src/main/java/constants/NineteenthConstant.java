/*
 * A singleton marker: the private constructor leaves INSTANCE as the only object.
 */
package constants;

public final class NineteenthConstant {

    public static final NineteenthConstant INSTANCE = new NineteenthConstant();

    private NineteenthConstant() {
    }
}
