// Stand-in for the charting library's type: an axis of numbers, its visible range a DoubleRange.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase
{
    private AxisAlignment axisAlignment;

    public NumericAxis(final Context context)
    {
    }

    public void setAxisAlignment(final AxisAlignment axisAlignment)
    {
        this.axisAlignment = axisAlignment;
    }

    @Override
    protected IRange<?> createRange()
    {
        return new DoubleRange();
    }
}
