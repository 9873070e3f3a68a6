// Stand-in for the charting library's type: a plain chart view that auto-ranges its axes and draws its series.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.ChartModifierCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.viewportManagers.DefaultViewportManager;
import com.ixvevio.charting.viewportManagers.IViewportManager;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.canvas.CanvasRenderer;
import com.ixvevio.drawing.common.IRenderContext2D;

public class IxveVioSurface extends View implements IIxveVioSurface, IServiceContainer
{
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    private final AxisCollection xAxes = new AxisCollection(renderableSeries, true);
    private final AxisCollection yAxes = new AxisCollection(renderableSeries, false);
    private final ChartModifierCollection chartModifiers = new ChartModifierCollection();
    private final IViewportManager viewportManager = new DefaultViewportManager();

    public IxveVioSurface(final Context context)
    {
        super(context);
        viewportManager.attachTo(this);
    }

    public AxisCollection getXAxes()
    {
        return xAxes;
    }

    public AxisCollection getYAxes()
    {
        return yAxes;
    }

    public RenderableSeriesCollection getRenderableSeries()
    {
        return renderableSeries;
    }

    public ChartModifierCollection getChartModifiers()
    {
        return chartModifiers;
    }

    @Override
    public <T> T getService(final Class<T> type)
    {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    /**
     * Before each draw the viewport manager auto-ranges the axes; the series are then drawn
     * against the first x and first y axis through a CanvasRenderContext over a bitmap of this
     * view's size (its viewport is the size of the canvas it is bound to, and the canvas a view
     * is given may be the whole window's).
     */
    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        for (IAxis xAxis : xAxes)
        {
            viewportManager.tryPerformAutoRange(xAxis);
            viewportManager.updateXAxis(xAxis);
        }
        for (IAxis yAxis : yAxes)
        {
            viewportManager.tryPerformAutoRange(yAxis);
            viewportManager.updateYAxis(yAxis);
        }

        if (xAxes.isEmpty() || yAxes.isEmpty())
            return;

        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        final IRenderContext2D renderContext = CanvasRenderer.createRenderContext(new Canvas(bitmap));
        for (IRenderableSeries series : renderableSeries)
        {
            series.draw(renderContext, xAxes.get(0), yAxes.get(0));
        }
        renderContext.dispose();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void invalidateElement()
    {
        invalidate();
    }

    @Override
    public void zoomExtents()
    {
        zoomExtentsX();
        zoomExtentsY();
    }

    /**
     * Not animated: the same as zoomExtents().
     */
    @Override
    public void animateZoomExtents(final long duration)
    {
        zoomExtents();
    }

    @Override
    public void zoomExtentsY()
    {
        for (IAxis yAxis : yAxes)
        {
            zoomToMaximumRange(yAxis);
        }
        invalidateElement();
    }

    @Override
    public void animateZoomExtentsY(final long duration)
    {
        zoomExtentsY();
    }

    @Override
    public void zoomExtentsX()
    {
        for (IAxis xAxis : xAxes)
        {
            zoomToMaximumRange(xAxis);
        }
        invalidateElement();
    }

    @Override
    public void animateZoomExtentsX(final long duration)
    {
        zoomExtentsX();
    }

    private static void zoomToMaximumRange(final IAxis axis)
    {
        final IRange<?> maximumRange = axis.getMaximumRange(true);
        if (maximumRange != null && maximumRange.getIsDefined())
        {
            axis.getVisibleRange().setMinMaxDouble(maximumRange.getMinAsDouble(), maximumRange.getMaxAsDouble());
        }
    }
}
