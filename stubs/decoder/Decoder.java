package decoder;

/**
 * Stand-in for the string-hiding runtime's decoder, which is outside code that can't be had.
 * It decodes nothing: the text is handed back untouched.
 */
public final class Decoder {
    private Decoder() {}

    public static String decode(String text, int flags) {
        return text;
    }
}
