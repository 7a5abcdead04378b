package provider;

/**
 * A lazily called source of one value.
 */
public interface ValueProvider {
    Object invoke();
}
