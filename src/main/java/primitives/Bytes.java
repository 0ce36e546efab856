/*
 * Byte helpers: checkedCast accepts only values 0 to 255, and toUnsignedInt reads a byte as 0 to
 * 255.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Bytes {
    public static byte checkedCast(long value) {
        boolean inRange = true;
        // Any bit above the low 8 fails the check, negatives included: 255 passes, while 256 and
        // -1 throw IllegalArgumentException. 200 passes and returns byte -56.
        if (value >> 8 != 0) {
            inRange = false;
        }
        Preconditions.checkArgument(inRange, "out of range: %s", value);
        return (byte) ((int) value);
    }

    public static int toUnsignedInt(byte b) {
        return b & 255;
    }
}
