// Stand-in for the charting library's type: the common part of DateAxis and NumericAxis.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.data.model.IRange;

public abstract class AxisBase implements IAxis
{
    private final IRange<?> visibleRange = createRange();
    private RenderableSeriesCollection renderableSeries;
    private boolean isXAxis;
    private String axisTitle;

    /**
     * A new range of the axis' value type at its default bounds.
     */
    protected abstract IRange<?> createRange();

    public void setAxisTitle(final String axisTitle)
    {
        this.axisTitle = axisTitle;
    }

    @Override
    public void attachTo(final RenderableSeriesCollection renderableSeries, final boolean isXAxis)
    {
        this.renderableSeries = renderableSeries;
        this.isXAxis = isXAxis;
    }

    @Override
    public AutoRange getAutoRange()
    {
        return AutoRange.Once;
    }

    /**
     * The smallest and largest x (or y) value of all the series' data; fromData is not used.
     */
    @Override
    public IRange<?> getMaximumRange(final boolean fromData)
    {
        if (renderableSeries == null)
            return null;

        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (IRenderableSeries series : renderableSeries)
        {
            final XyDataSeries<?, ?> dataSeries = series.getDataSeries();
            if (dataSeries == null)
                continue;
            for (int i = 0; i < dataSeries.getCount(); i++)
            {
                final double value = isXAxis ? dataSeries.getX(i) : dataSeries.getY(i);
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        if (min > max)
            return null;

        final IRange<?> range = createRange();
        range.setMinMaxDouble(min, max);
        return range;
    }

    @Override
    public IRange<?> getVisibleRange()
    {
        return visibleRange;
    }

    /**
     * Valid means defined and wider than zero.
     */
    @Override
    public boolean hasValidVisibleRange()
    {
        return visibleRange.getIsDefined() && visibleRange.getMinAsDouble() < visibleRange.getMaxAsDouble();
    }

    @Override
    public boolean hasDefaultVisibleRange()
    {
        return visibleRange.equals(createRange());
    }

    @Override
    public boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    /**
     * Nothing is held back while the axis is suspended, so there is nothing to resume.
     */
    @Override
    public void resumeUpdates(final IUpdateSuspender suspender)
    {
    }

    @Override
    public void decrementSuspend()
    {
    }
}
