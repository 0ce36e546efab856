package resolver;

/**
 * Stand-in for the string-hiding runtime's resolver, which is outside code that can't be had.
 * It decodes nothing: it returns the still-encoded text where there is one, and for a blank one
 * a fixed visible placeholder, so that no navigation route or header name is ever empty.
 */
public final class Resolver {
    public static final String PLACEHOLDER = "-";

    public String resolve(String first, String second) {
        return first == null || first.isEmpty() ? PLACEHOLDER : first;
    }
}
