// Stand-in for the charting library's type: helpers for Comparable values.
package com.ixvevio.core.utility;

public final class ComparableUtil
{
    private ComparableUtil()
    {
    }

    /**
     * False for null and for a NaN Double or Float.
     */
    public static <T extends Comparable<T>> boolean isDefined(final T value)
    {
        if (value == null)
            return false;
        if (value instanceof Double)
            return !((Double) value).isNaN();
        if (value instanceof Float)
            return !((Float) value).isNaN();
        return true;
    }

    public static <T extends Comparable<T>> T max(final T a, final T b)
    {
        return a.compareTo(b) >= 0 ? a : b;
    }

    public static <T extends Comparable<T>> T min(final T a, final T b)
    {
        return a.compareTo(b) <= 0 ? a : b;
    }
}
