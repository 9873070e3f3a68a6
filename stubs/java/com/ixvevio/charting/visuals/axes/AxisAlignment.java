// Stand-in for the charting library's type: the side of the surface an axis sits on.
package com.ixvevio.charting.visuals.axes;

public enum AxisAlignment
{
    Left
}
