// Stand-in for the charting library's type: a pen that strokes on an android Canvas.
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;

final class CanvasPen implements IPen2D
{
    private final Paint paint = new Paint();
    private final Path path = new Path();

    CanvasPen(final PenStyle penStyle)
    {
        paint.setStyle(Paint.Style.STROKE);
        penStyle.initPaint(paint);
    }

    void drawLine(final Canvas canvas, final float x1, final float y1, final float x2, final float y2)
    {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    void drawRect(final Canvas canvas, final float x1, final float y1, final float x2, final float y2)
    {
        canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), paint);
    }

    void drawEllipse(final Canvas canvas, final RectF rect)
    {
        canvas.drawOval(rect, paint);
    }

    /**
     * Separate segments, four floats (x1, y1, x2, y2) each; count is a number of floats.
     */
    void drawLines(final Canvas canvas, final float[] values, final int start, final int count)
    {
        canvas.drawLines(values, start, count, paint);
    }

    /**
     * One polyline through the x,y pairs; count is a number of floats.
     */
    void drawLinesStrip(final Canvas canvas, final float[] values, final int start, final int count)
    {
        path.reset();
        for (int i = 0; i + 1 < count; i += 2)
        {
            if (i == 0)
                path.moveTo(values[start], values[start + 1]);
            else
                path.lineTo(values[start + i], values[start + i + 1]);
        }
        canvas.drawPath(path, paint);
    }
}
