// Stand-in for the charting library's type: a path drawn point by point.
package com.ixvevio.drawing.common;

public interface IPathDrawingContext
{
    IPathDrawingContext begin(IPathColor color, float x1, float y1);

    IPathDrawingContext moveTo(float x, float y);

    /**
     * count is a number of floats, read as x,y pairs.
     */
    IPathDrawingContext moveToPoints(float[] values, int start, int count);

    void end();
}
