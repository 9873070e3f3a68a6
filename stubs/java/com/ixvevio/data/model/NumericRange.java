// Stand-in for the charting library's type: the base of the ranges of numbers.
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.IMath;

public abstract class NumericRange<T extends Number & Comparable<T>> extends RangeBase<T>
{
    protected NumericRange(final T minimum, final T maximum, final IMath<T> math)
    {
        super(minimum, maximum, math);
    }

    protected NumericRange(final RangeBase<T> range, final IMath<T> math)
    {
        super(range, math);
    }

    @Override
    public double getMinAsDouble()
    {
        return getMin().doubleValue();
    }

    @Override
    public double getMaxAsDouble()
    {
        return getMax().doubleValue();
    }
}
