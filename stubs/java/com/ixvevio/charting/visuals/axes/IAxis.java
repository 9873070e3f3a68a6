// Stand-in for the charting library's type: an axis with a visible range and the range of its data.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;

public interface IAxis extends ISuspendable
{
    AutoRange getAutoRange();

    /**
     * The range of the data of the series on this axis, null while there is none.
     */
    IRange<?> getMaximumRange(boolean fromData);

    /**
     * The range the axis shows; changing it changes the axis.
     */
    IRange<?> getVisibleRange();

    boolean hasValidVisibleRange();

    boolean hasDefaultVisibleRange();

    /**
     * Joins the axis to the series whose x (isXAxis) or y values it shows.
     */
    void attachTo(RenderableSeriesCollection renderableSeries, boolean isXAxis);
}
