/*
 * Holds a byte min/max pair. growBy widens each end by a fraction of the span, computing in double
 * and narrowing back to byte. setMinMaxDouble truncates its inputs to byte.
 */
package com.ixvevio.data.model;

import com.ixvevio.data.numerics.math.GenericMathFactory;

public class ByteRange extends NumericRange<Byte> {
    public ByteRange() {
        this((byte) 0, (byte) 0);
    }

    public ByteRange(Byte minimum, Byte maximum) {
        super(minimum, maximum, GenericMathFactory.BYTE_MATH);
    }

    public ByteRange(ByteRange range) {
        super(range, GenericMathFactory.BYTE_MATH);
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final byte diff = getDiff();
        // With an empty span, each bound is its own step, so 10..10 grown by 0.5 gives 5..15. The
        // cast truncates toward zero and then narrows, so results outside -128..127 wrap.
        final double growNeg = diff == 0 ? getMin() : diff;
        byte newMin = (byte) (getMin() - growNeg * fractionMin);
        final double growPos = diff == 0 ? getMax() : diff;
        byte newMax = (byte) (getMax() + growPos * fractionMax);

        setMinMax(newMin, newMax);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((byte) min, (byte) max);
    }

    @Override
    public IRange<Byte> clone() throws CloneNotSupportedException {
        return new ByteRange(this);
    }

    @Override
    public final Class<Byte> getValueType() {
        return Byte.class;
    }
}
