// Stand-in for the charting library's type: the public way to draw on an android Canvas through CanvasRenderContext.
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public final class CanvasRenderer
{
    private CanvasRenderer()
    {
    }

    /**
     * A new CanvasRenderContext bound to canvas; its viewport is the canvas size.
     */
    public static IRenderContext2D createRenderContext(final Canvas canvas)
    {
        final CanvasRenderContext renderContext = new CanvasRenderContext();
        renderContext.bind(canvas);
        return renderContext;
    }

    public static IPen2D createPen(final PenStyle penStyle)
    {
        return new CanvasPen(penStyle);
    }

    public static IBrush2D createBrush(final BrushStyle brushStyle)
    {
        return new CanvasBrush(brushStyle);
    }
}
