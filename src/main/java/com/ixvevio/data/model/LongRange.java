/*
 * Holds a long range. growBy moves each end by a truncated fraction of the span, or by the bound's
 * own value when the span is zero.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class LongRange extends NumericRange<Long> {
    public LongRange() {
        this(0L, 0L);
    }

    public LongRange(Long minimum, Long maximum) {
        super(minimum, maximum, GenericMathFactory.LONG_MATH);
    }

    public LongRange(LongRange range) {
        super(range, GenericMathFactory.LONG_MATH);
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final long diff = getDiff();
        final double growNeg = diff == 0 ? getMin() : diff;
        // The product is computed in double before truncation, so 100..200 with fraction 0.25
        // moves each end by 25 to give 75..225. Very large longs lose precision in that product.
        final long newMin = getMin() - (long) (growNeg * fractionMin);
        final double growPos = diff == 0 ? getMax() : diff;
        final long newMax = getMax() + (long) (growPos * fractionMax);

        setMinMax(newMin, newMax);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((long) min, (long) max);
    }

    @Override
    public IRange<Long> clone() throws CloneNotSupportedException {
        return new LongRange(this);
    }

    @Override
    public final Class<Long> getValueType() {
        return Long.class;
    }
}
