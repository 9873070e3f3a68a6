// Stand-in for the charting library's type: a pen or brush a path is drawn with.
package com.ixvevio.drawing.common;

public interface IPathColor
{
}
