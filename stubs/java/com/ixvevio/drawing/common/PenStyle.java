// Stand-in for the charting library's type: how lines are stroked.
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public abstract class PenStyle
{
    /**
     * Sets the colour and stroke of a stroking paint.
     */
    public abstract void initPaint(Paint paint);
}
