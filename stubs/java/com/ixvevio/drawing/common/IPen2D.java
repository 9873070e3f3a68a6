// Stand-in for the charting library's type: a pen that strokes lines and outlines.
package com.ixvevio.drawing.common;

public interface IPen2D extends IPathColor
{
}
