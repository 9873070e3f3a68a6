// Stand-in for the charting library's type: the x or y axes of a surface.
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.axes.IAxis;

import java.util.ArrayList;

public class AxisCollection extends ArrayList<IAxis>
{
    private final RenderableSeriesCollection renderableSeries;
    private final boolean isXAxes;

    public AxisCollection(final RenderableSeriesCollection renderableSeries, final boolean isXAxes)
    {
        this.renderableSeries = renderableSeries;
        this.isXAxes = isXAxes;
    }

    /**
     * Adds the axis and joins it to the surface's series.
     */
    @Override
    public boolean add(final IAxis axis)
    {
        axis.attachTo(renderableSeries, isXAxes);
        return super.add(axis);
    }
}
