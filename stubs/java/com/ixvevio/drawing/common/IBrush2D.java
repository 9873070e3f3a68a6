// Stand-in for the charting library's type: a brush that fills areas.
package com.ixvevio.drawing.common;

public interface IBrush2D extends IPathColor
{
}
