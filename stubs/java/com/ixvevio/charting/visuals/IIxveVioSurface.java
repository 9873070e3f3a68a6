// Stand-in for the charting library's type: the calls a viewport manager makes on its surface.
package com.ixvevio.charting.visuals;

public interface IIxveVioSurface
{
    void invalidateElement();

    void zoomExtents();

    void animateZoomExtents(long duration);

    void zoomExtentsY();

    void animateZoomExtentsY(long duration);

    void zoomExtentsX();

    void animateZoomExtentsX(long duration);
}
