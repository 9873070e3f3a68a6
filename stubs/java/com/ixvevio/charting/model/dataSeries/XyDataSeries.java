// Stand-in for the charting library's type: x,y points appended in order, kept as doubles (dates as epoch milliseconds).
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;

public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
{
    private final DoubleValues xValues = new DoubleValues(0);
    private final DoubleValues yValues = new DoubleValues(0);

    /**
     * The classes only name TX and TY.
     */
    public XyDataSeries(final Class<TX> xType, final Class<TY> yType)
    {
    }

    /**
     * Appends the pairs (x[i], y[i]); both must hold the same number of values.
     */
    public void append(final IValues<TX> x, final IValues<TY> y)
    {
        if (x.size() != y.size())
            throw new IllegalArgumentException("x has " + x.size() + " values, y has " + y.size());

        for (int i = 0; i < x.size(); i++)
        {
            xValues.add(x.getAsDouble(i));
            yValues.add(y.getAsDouble(i));
        }
    }

    public int getCount()
    {
        return xValues.size();
    }

    public double getX(final int index)
    {
        return xValues.getAsDouble(index);
    }

    public double getY(final int index)
    {
        return yValues.getAsDouble(index);
    }
}
