/*
 * A singleton marker: the private constructor leaves INSTANCE as the only object.
 */
package constants;

public final class EighteenthConstant {

    public static final EighteenthConstant INSTANCE = new EighteenthConstant();

    private EighteenthConstant() {
    }
}
