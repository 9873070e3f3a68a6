// Stand-in for the charting library's type: a mark drawn at each point of a series.
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public interface IPointMarker
{
    void setStrokeStyle(PenStyle strokeStyle);

    void setSize(int width, int height);

    /**
     * Marks each x,y pair of points; count is a number of floats.
     */
    void draw(IRenderContext2D renderContext, float[] points, int count);
}
