/*
 * Holds an integer range of indexes. It counts as defined only when both bounds are also
 * non-negative. growBy truncates each step to a whole number and always stores the smaller result
 * as the minimum.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class IndexRange extends NumericRange<Integer> {
    public IndexRange() {
        this(0, 0);
    }

    public IndexRange(Integer minimum, Integer maximum) {
        super(minimum, maximum, GenericMathFactory.INTEGER_MATH);
    }

    public IndexRange(IndexRange range) {
        super(range, GenericMathFactory.INTEGER_MATH);
    }

    @Override
    public boolean getIsDefined() {
        return super.getIsDefined() && getMin() >= 0 && getMax() >= 0;
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final int diff = getDiff();
        final boolean isZero = getIsZero();
        // Each step is truncated toward zero, so 0..10 grown by 0.15 gives -1..11. The swap then
        // leaves the larger value in newMin, which is why setMinMax takes its arguments reversed.
        int newMin = getMin() - (int) ((isZero ? getMin() : diff) * fractionMin);
        int newMax = getMax() + (int) ((isZero ? getMax() : diff) * fractionMax);

        if (newMin < newMax) {
            final int tmp = newMin;

            newMin = newMax;
            newMax = tmp;
        }

        setMinMax(newMax, newMin);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((int) min, (int) max);
    }

    @Override
    public IRange<Integer> clone() throws CloneNotSupportedException {
        return new IndexRange(this);
    }

    @Override
    public final Class<Integer> getValueType() {
        return Integer.class;
    }
}
