// Stand-in for the charting library's type: which bounds RangeBase.clipTo clips.
package com.ixvevio.data.model;

public enum RangeClipMode
{
    MinMax,
    Min,
    Max
}
