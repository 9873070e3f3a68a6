// Stand-in for the charting library's type: draws its data as a line with the area under it filled.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.CanvasRenderer;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastMountainRenderableSeries implements IRenderableSeries
{
    private PenStyle strokeStyle;
    private BrushStyle areaStyle;
    private IPointMarker pointMarker;
    private XyDataSeries<?, ?> dataSeries;

    public void setStrokeStyle(final PenStyle strokeStyle)
    {
        this.strokeStyle = strokeStyle;
    }

    public void setAreaStyle(final BrushStyle areaStyle)
    {
        this.areaStyle = areaStyle;
    }

    public void setPointMarker(final IPointMarker pointMarker)
    {
        this.pointMarker = pointMarker;
    }

    public void setDataSeries(final XyDataSeries<?, ?> dataSeries)
    {
        this.dataSeries = dataSeries;
    }

    @Override
    public XyDataSeries<?, ?> getDataSeries()
    {
        return dataSeries;
    }

    /**
     * The area between the line and the bottom of the viewport is filled with the area style,
     * then the line is stroked and the point markers drawn at the points.
     */
    @Override
    public void draw(final IRenderContext2D renderContext, final IAxis xAxis, final IAxis yAxis)
    {
        if (dataSeries == null || dataSeries.getCount() == 0)
            return;

        final int count = dataSeries.getCount();
        final float width = renderContext.getViewportWidth();
        final float height = renderContext.getViewportHeight();

        // x,y of each point; for the area, each point followed by the point below it at the bottom
        final float[] points = new float[count * 2];
        final float[] area = new float[count * 4];
        for (int i = 0; i < count; i++)
        {
            final float x = toCoordinate(dataSeries.getX(i), xAxis.getVisibleRange(), width);
            final float y = height - toCoordinate(dataSeries.getY(i), yAxis.getVisibleRange(), height);
            points[i * 2] = x;
            points[i * 2 + 1] = y;
            area[i * 4] = x;
            area[i * 4 + 1] = y;
            area[i * 4 + 2] = x;
            area[i * 4 + 3] = height;
        }

        if (areaStyle != null)
            renderContext.drawTrianglesStrip(area, 0, area.length, CanvasRenderer.createBrush(areaStyle));
        if (strokeStyle != null)
            renderContext.drawLinesStrip(points, 0, points.length, CanvasRenderer.createPen(strokeStyle));
        if (pointMarker != null)
            pointMarker.draw(renderContext, points, points.length);
    }

    /**
     * Where value falls between 0 (range min) and size (range max); the middle for a zero-width
     * range.
     */
    private static float toCoordinate(final double value, final IRange<?> range, final float size)
    {
        final double min = range.getMinAsDouble();
        final double span = range.getMaxAsDouble() - min;
        return span == 0 ? size / 2 : (float) ((value - min) / span * size);
    }
}
