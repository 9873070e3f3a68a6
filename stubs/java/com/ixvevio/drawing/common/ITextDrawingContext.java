// Stand-in for the charting library's type: text drawn piece by piece with one font and colour.
package com.ixvevio.drawing.common;

public interface ITextDrawingContext
{
    ITextDrawingContext begin(IFont font, int color);

    ITextDrawingContext drawText(float x, float y, String text);

    void end();
}
