/*
 * A class with static members only: both lookups always return null, whatever key or signature
 * they get, so callers must handle a null result.
 */
package atd.reflect;

/**
 * Looks up the methods that hidden strings are decoded with. It resolves none, so no hidden string is decoded.
 */
public final class MethodResolver {

    private MethodResolver() {
    }

    public static Object getCached(int key) {
        return null;
    }

    public static Object resolve(int first, char second, int third, int id, boolean flag, String name, Class[] parameterTypes) {
        return null;
    }
}
