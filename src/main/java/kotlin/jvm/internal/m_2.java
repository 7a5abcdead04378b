/*
 * Joins two values as Java concatenation does, so a null on either side appears as the text null.
 */
package kotlin.jvm.internal;

public final class m_2 {
    private m_2() {}

    /** The two strings joined, as string templates join them. */
    public static String j(String first, Object second) {
        return first + second;
    }
}
