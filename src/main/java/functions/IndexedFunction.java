/*
 * Carries one immutable index, fixed when the object is made.
 */
package functions;

/**
 * A function object selected by its index.
 */
public final class IndexedFunction {

    public final int index;

    public IndexedFunction(int index) {
        this.index = index;
    }
}
