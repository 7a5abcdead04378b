/*
 * Holds one string fixed at construction; null is stored as given.
 */
package atd.values;

/**
 * A string-valued parameter.
 */
public class StringValue {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
