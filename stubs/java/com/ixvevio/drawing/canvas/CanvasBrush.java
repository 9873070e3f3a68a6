// Stand-in for the charting library's type: a brush that fills on an android Canvas.
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;

final class CanvasBrush implements IBrush2D
{
    private final Paint paint = new Paint();

    CanvasBrush(final BrushStyle brushStyle)
    {
        paint.setStyle(Paint.Style.FILL);
        brushStyle.initPaint(paint);
    }

    void fillRect(final Canvas canvas, final RectF rect)
    {
        canvas.drawRect(rect, paint);
    }

    void fillEllipse(final Canvas canvas, final RectF rect)
    {
        canvas.drawOval(rect, paint);
    }

    void fillPath(final Canvas canvas, final Path path)
    {
        canvas.drawPath(path, paint);
    }
}
