/*
 * Long helpers: three-way compare, a hash that folds the high half into the low half, and max over
 * a non-empty varargs array.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class Longs {
    public static int compare(long first, long second) {
        if (first < second) {
            return -1;
        }
        return first > second ? 1 : 0;
    }

    public static int hashCode(long value) {
        // For example, 1L << 32 hashes to 1, the same as 1L.
        return (int) (value ^ (value >>> 32));
    }

    public static long max(long... values) {
        // Empty input throws IllegalArgumentException; comparing values[0] with itself on the
        // first pass does no harm.
        Preconditions.checkArgument(values.length > 0);
        long max = values[0];
        for (long value : values) {
            max = Math.max(max, value);
        }
        return max;
    }
}
