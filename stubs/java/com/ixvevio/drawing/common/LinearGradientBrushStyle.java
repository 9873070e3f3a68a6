// Stand-in for the charting library's type: a fill that blends two colours along a line.
package com.ixvevio.drawing.common;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class LinearGradientBrushStyle extends BrushStyle
{
    private final float x0, y0, x1, y1;
    private final int startColor;
    private final int endColor;

    /**
     * The gradient runs from (x0, y0) to (x1, y1), in pixels of the surface; past its ends the
     * end colours continue.
     */
    public LinearGradientBrushStyle(final float x0, final float y0, final float x1, final float y1, final int startColor, final int endColor)
    {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void initPaint(final Paint paint)
    {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP));
    }
}
