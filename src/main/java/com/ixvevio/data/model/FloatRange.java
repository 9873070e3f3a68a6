/*
 * Holds a float range whose bounds are grown in float arithmetic. setMinMaxDouble narrows its
 * inputs to float.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

public class FloatRange extends NumericRange<Float> {
    public FloatRange() {
        this(0f, 0f);
    }

    public FloatRange(Float minimum, Float maximum) {
        super(minimum, maximum, GenericMathFactory.FLOAT_MATH);
    }

    public FloatRange(FloatRange range) {
        super(range, GenericMathFactory.FLOAT_MATH);
    }

    @Override
    public boolean getIsZero() {
        return DoubleUtil.isZero(getDiff());
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        final Float diff = getDiff();
        final boolean isZero = getIsZero();
        // Example: 2..6 with fractions 0.25 has span 4, so each end moves by 1 to give 1..7. An
        // empty span such as 3..3 uses 3 itself as the step.
        final float growNeg = (float) (isZero ? getMin() : diff);
        final float newMin = getMin() - growNeg * (float) fractionMin;
        final float growPos = (float) (isZero ? getMax() : diff);
        final float newMax = getMax() + growPos * (float) fractionMax;

        setMinMax(newMin, newMax);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        setMinMax((float) min, (float) max);
    }

    @Override
    public IRange<Float> clone() throws CloneNotSupportedException {
        return new FloatRange(this);
    }

    @Override
    public final Class<Float> getValueType() {
        return Float.class;
    }
}
