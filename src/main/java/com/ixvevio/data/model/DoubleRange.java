/*
 * Holds a double range. growBy widens both ends by a fraction of the span, orders the result, and
 * substitutes -1..1 when the result has no width at zero. Zero width is tested through
 * DoubleUtil.isZero instead of RangeBase's exact compare.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

public class DoubleRange extends NumericRange<Double> {
    public DoubleRange() {
        this(0d, 0d);
    }

    public DoubleRange(Double minimum, Double maximum) {
        super(minimum, maximum, GenericMathFactory.DOUBLE_MATH);
    }

    public DoubleRange(DoubleRange range) {
        super(range, GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    public boolean getIsZero() {
        return DoubleUtil.isZero(getDiff());
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final double diff = getDiff();
        final boolean isZero = getIsZero();
        // With a zero span, each end grows by its own value, so 4..4 grown by 0.5 on each side
        // gives 2..6.
        final double growNeg = isZero ? getMin() : diff;
        double minimum = getMin() - growNeg * fractionMin;
        final double growPos = isZero ? getMax() : diff;
        double maximum = getMax() + growPos * fractionMax;

        // after this, 'maximum' holds the lower bound and 'minimum' the upper bound
        if (!(minimum >= maximum)) {
            final double tmp = maximum;

            maximum = minimum;
            minimum = tmp;
        }

        // Only a result still of zero width around zero is replaced by the fixed span -1..1. An
        // example is 0..0, whose growth is zero for any fraction.
        if (DoubleUtil.isZero(maximum - minimum) && DoubleUtil.isZero(maximum)) {
            maximum = -1;
            minimum = 1;
        }

        setMinMax(maximum, minimum);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax(min, max);
    }

    @Override
    public IRange<Double> clone() throws CloneNotSupportedException {
        return new DoubleRange(this);
    }

    @Override
    public final Class<Double> getValueType() {
        return Double.class;
    }
}
