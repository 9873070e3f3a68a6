// Stand-in for the charting library's type: a series a surface draws.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.drawing.common.IRenderContext2D;

public interface IRenderableSeries
{
    XyDataSeries<?, ?> getDataSeries();

    /**
     * Draws the data, placed by the visible ranges of the two axes, over the whole viewport.
     */
    void draw(IRenderContext2D renderContext, IAxis xAxis, IAxis yAxis);
}
