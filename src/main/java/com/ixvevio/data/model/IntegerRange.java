/*
 * Holds an int range. growBy adds a truncated fraction of the span to each end, and
 * setMinMaxDouble truncates both inputs to int.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class IntegerRange extends NumericRange<Integer> {
    public IntegerRange() {
        this(0, 0);
    }

    public IntegerRange(Integer minimum, Integer maximum) {
        super(minimum, maximum, GenericMathFactory.INTEGER_MATH);
    }

    public IntegerRange(IntegerRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final int diff = getDiff();
        final double growNeg = diff == 0 ? getMin() : diff;
        // The step is truncated toward zero, so 0..10 grown by 0.15 gives -1..11. 5..5 grown by
        // 0.1 stays 5..5, because its step of 0.5 becomes 0.
        final int newMin = getMin() - (int) (growNeg * fractionMin);
        final double growPos = diff == 0 ? getMax() : diff;
        final int newMax = getMax() + (int) (growPos * fractionMax);

        setMinMax(newMin, newMax);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((int) min, (int) max);
    }

    @Override
    public IRange<Integer> clone() throws CloneNotSupportedException {
        return new IntegerRange(this);
    }

    @Override
    public final Class<Integer> getValueType() {
        return Integer.class;
    }
}
