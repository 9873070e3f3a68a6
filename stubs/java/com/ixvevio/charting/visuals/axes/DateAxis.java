// Stand-in for the charting library's type: an axis of dates, its visible range a DateRange.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

public class DateAxis extends AxisBase
{
    public DateAxis(final Context context)
    {
    }

    @Override
    protected IRange<?> createRange()
    {
        return new DateRange();
    }
}
