/*
 * Declares one method whose parameters span primitive, array, wildcard, raw, type-variable and
 * Class types for type-resolver tests.
 */
package app.balance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Java parameter types for the type resolver. */
interface Signatures<T> {
    @SuppressWarnings("rawtypes")
    void m(int a, String[] b, int[] c, List<? super String> d, List<? extends CharSequence> e, Map<String, ? super Integer> f, ArrayList g, T h, List<?> i, Class<?> j);
}
