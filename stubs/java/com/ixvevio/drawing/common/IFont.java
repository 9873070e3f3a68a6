// Stand-in for the charting library's type: a font text is drawn with.
package com.ixvevio.drawing.common;

public interface IFont
{
}
