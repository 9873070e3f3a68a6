// Stand-in for the charting library's type: when an axis fits its visible range to the data.
package com.ixvevio.charting.visuals.axes;

public enum AutoRange
{
    /** Until the axis has a visible range of its own. */
    Once,
    /** On every update. */
    Always
}
