package primitives;

import aa.k_2;

public abstract class Bytes {
    public static byte checkedCast(long value) {
        boolean inRange = true;
        if (value >> 8 != 0) {
            inRange = false;
        }
        k_2.g(inRange, "out of range: %s", value);
        return (byte) ((int) value);
    }

    public static int toUnsignedInt(byte b) {
        return b & 255;
    }
}
