/*
 * Holds a short range. growBy widens each end by a fraction of the span in double arithmetic and
 * narrows the result to short.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class ShortRange extends NumericRange<Short> {
    public ShortRange() {
        this((short) 0, (short) 0);
    }

    public ShortRange(Short minimum, Short maximum) {
        super(minimum, maximum, GenericMathFactory.SHORT_MATH);
    }

    public ShortRange(ShortRange range) {
        super(range, GenericMathFactory.SHORT_MATH);
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final short diff = getDiff();
        final double growNeg = diff == 0 ? getMin() : diff;
        // Example: -10..30 with fractions 0.5 has span 40, so each end moves by 20 to give
        // -30..50. Narrowing truncates toward zero, and results outside the short range wrap.
        short newMin = (short) (getMin() - growNeg * fractionMin);
        final double growPos = diff == 0 ? getMax() : diff;
        short newMax = (short) (getMax() + growPos * fractionMax);

        setMinMax(newMin, newMax);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((short) min, (short) max);
    }

    @Override
    public IRange<Short> clone() throws CloneNotSupportedException {
        return new ShortRange(this);
    }

    @Override
    public final Class<Short> getValueType() {
        return Short.class;
    }
}
