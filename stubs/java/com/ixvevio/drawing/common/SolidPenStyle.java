// Stand-in for the charting library's type: a pen of one colour, optionally dashed.
package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class SolidPenStyle extends PenStyle
{
    private final int color;
    private final boolean antiAliasing;
    private final float thickness;
    private final float[] strokeDashArray;

    /**
     * thickness is in pixels; strokeDashArray alternates drawn and skipped lengths, null for a
     * solid line.
     */
    public SolidPenStyle(final int color, final boolean antiAliasing, final float thickness, final float[] strokeDashArray)
    {
        this.color = color;
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
        this.strokeDashArray = strokeDashArray;
    }

    @Override
    public void initPaint(final Paint paint)
    {
        paint.setColor(color);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeWidth(thickness);
        paint.setPathEffect(strokeDashArray != null ? new DashPathEffect(strokeDashArray, 0) : null);
    }
}
