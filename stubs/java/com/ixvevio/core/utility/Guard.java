// Stand-in for the charting library's type: argument checks.
package com.ixvevio.core.utility;

public final class Guard
{
    private Guard()
    {
    }

    public static void notNull(final Object value, final String name)
    {
        if (value == null)
            throw new IllegalArgumentException(name + " must not be null");
    }
}
