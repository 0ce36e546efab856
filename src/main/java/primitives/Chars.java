/*
 * Char helpers: range-checked narrowing from long, linear search in an array, and building a char
 * from a high and a low byte.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Chars {
    public static char checkedCast(long value) {
        char c = (char) ((int) value);
        // The check is a round trip: 65535 survives the cast, while 65536 becomes 0, differs from
        // the input and throws.
        Preconditions.checkArgument(((long) c) == value, "Out of range: %s", value);
        return c;
    }

    public static boolean contains(char[] array, char target) {
        for (char element : array) {
            if (element == target) {
                return true;
            }
        }
        return false;
    }

    public static char toChar(byte high, byte low) {
        // Masking the low byte stops sign extension: high 0x01 with low (byte) 0xFF gives 0x01FF,
        // not 0xFFFF.
        return (char) ((high << 8) | (low & 255));
    }
}
