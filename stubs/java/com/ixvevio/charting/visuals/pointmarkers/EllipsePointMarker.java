// Stand-in for the charting library's type: an ellipse outline at each point.
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.drawing.canvas.CanvasRenderer;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class EllipsePointMarker implements IPointMarker
{
    private PenStyle strokeStyle;
    private int width;
    private int height;

    @Override
    public void setStrokeStyle(final PenStyle strokeStyle)
    {
        this.strokeStyle = strokeStyle;
    }

    /**
     * In pixels.
     */
    @Override
    public void setSize(final int width, final int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(final IRenderContext2D renderContext, final float[] points, final int count)
    {
        if (strokeStyle != null)
            renderContext.drawEllipses(points, 0, count, width, height, CanvasRenderer.createPen(strokeStyle));
    }
}
