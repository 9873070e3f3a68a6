// Stand-in for the charting library's type: how areas are filled.
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public abstract class BrushStyle
{
    /**
     * Sets the colour or shader of a filling paint.
     */
    public abstract void initPaint(Paint paint);
}
