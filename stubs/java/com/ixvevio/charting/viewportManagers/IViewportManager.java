// Stand-in for the charting library's type: sets the visible ranges of a surface's axes.
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.ISuspendable;

public interface IViewportManager extends ISuspendable
{
    boolean isAttached();

    void invalidateParentSurface();

    void invalidateElement();

    void zoomExtents();

    void animateZoomExtents(long duration);

    void zoomExtentsY();

    void animateZoomExtentsY(long duration);

    void zoomExtentsX();

    void animateZoomExtentsX(long duration);

    void attachTo(IServiceContainer services);

    void detach();

    /**
     * Auto-ranges the axis if its visible range is still unset or default.
     */
    void tryPerformAutoRange(IAxis axis);

    void updateYAxis(IAxis yAxis);

    void updateXAxis(IAxis xAxis);

    void onVisibleRangeChanged(IAxis axis);
}
