/*
 * A viewport manager that fits an axis's visible range to its maximum range when the axis's
 * auto-range mode calls for it; axis updates fit only under Always, while the auto-range hook
 * accepts both Once and Always.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.data.model.IRange;

public class DefaultViewportManager extends ViewportManagerBase
{

    @Override
    protected void onUpdateYAxis(final IAxis yAxis)
    {
        final AutoRange autoRange = yAxis.getAutoRange();
        if (autoRange == AutoRange.Always)
        {
            onApplyAutoRange(yAxis);
        }
    }

    @Override
    protected void onUpdateXAxis(final IAxis xAxis)
    {
        final AutoRange autoRange = xAxis.getAutoRange();
        if (autoRange == AutoRange.Always)
        {
            onApplyAutoRange(xAxis);
        }
    }

    @Override
    protected void onApplyAutoRange(final IAxis axis)
    {
        final AutoRange autoRange = axis.getAutoRange();

        // Once is accepted here because this hook is also reached from tryPerformAutoRange, which
        // checks Once itself; the visible range is left unchanged when the maximum range is null
        // or undefined.
        if (autoRange == AutoRange.Always || autoRange == AutoRange.Once)
        {
            final IRange maximumRange = axis.getMaximumRange(true);
            if (maximumRange != null && maximumRange.getIsDefined())
            {
                axis.getVisibleRange().setMinMaxDouble(maximumRange.getMinAsDouble(), maximumRange.getMaxAsDouble());
            }
        }
    }
}
