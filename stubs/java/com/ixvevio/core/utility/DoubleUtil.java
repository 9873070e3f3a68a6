// Stand-in for the charting library's type: helpers for doubles.
package com.ixvevio.core.utility;

public final class DoubleUtil
{
    private static final double EPSILON = 1e-15;

    private DoubleUtil()
    {
    }

    public static boolean isZero(final double value)
    {
        return Math.abs(value) < EPSILON;
    }
}
