/*
 * Holds a Date range that is exposed to double callers as epoch milliseconds through getTime().
 * growBy widens both ends by a fraction of the span. setMinMaxDouble turns NaN into
 * DateUtil.DATE_MAX_VALUE. The no-argument constructor starts with both bounds at DATE_MAX_VALUE.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.util.Date;

public class DateRange extends RangeBase<Date> {
    public DateRange() {
        this(DateUtil.DATE_MAX_VALUE, DateUtil.DATE_MAX_VALUE);
    }

    public DateRange(Date minimum, Date maximum) {
        super(minimum, maximum, GenericMathFactory.DATE_MATH);
    }

    public DateRange(RangeBase<Date> range) {
        super(range, GenericMathFactory.DATE_MATH);
    }

    @Override
    public double getMaxAsDouble() {
        return getMax().getTime();
    }

    @Override
    public double getMinAsDouble() {
        return getMin().getTime();
    }

    @Override
    public void growBy(double fractionMin, double fractionMax) {
        if (ComparableUtil.isDefined(getMin()) && ComparableUtil.isDefined((getMax()))) {
            final long diff = getDiff().getTime();
            final boolean isZero = getIsZero();
            // Example: 1000..2000 ms grown by 0.5 on each side gives 500..2500. With an empty
            // span, each end grows by its own timestamp instead.
            final double growPos = isZero ? getMax().getTime() : diff;
            long newMax = (long) (getMax().getTime() + growPos * fractionMax);
            final double growNeg = isZero ? getMin().getTime() : diff;
            long newMin = (long) (getMin().getTime() - growNeg * fractionMin);

            // only apply the grown range if it stays within the supported timestamp bounds
            if (newMax <= 315555177599999L && newMin >= 0) {
                // If either grown end falls outside those bounds, nothing is set and the old range
                // stays. Negative fractions can cross the ends, and this swap puts them back in
                // order.
                if (newMin >= newMax) {
                    final long tmp = newMin;

                    newMin = newMax;
                    newMax = tmp;
                }

                setMinMax(new Date(newMin), new Date(newMax));
            }
        }
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        // NaN becomes DATE_MAX_VALUE, and any other value is truncated to whole milliseconds.
        setMinMax(
                Double.isNaN(min) ? DateUtil.DATE_MAX_VALUE : new Date((long) min),
                Double.isNaN(max) ? DateUtil.DATE_MAX_VALUE : new Date((long) max)
        );
    }

    @Override
    public IRange<Date> clone() throws CloneNotSupportedException {
        return new DateRange(this);
    }

    @Override
    public Class<Date> getValueType() {
        return Date.class;
    }
}
