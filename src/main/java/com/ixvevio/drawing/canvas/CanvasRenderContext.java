/*
 * Adapts the drawing interface to an android.graphics.Canvas. bind attaches a canvas and records
 * its size, each drawing call then forwards to that canvas, and unbind detaches it, so every
 * drawing call must come between bind and unbind. Pens, brushes, textures and fonts are cast to
 * the Canvas-specific classes, so only those implementations may be passed in. Line and
 * triangle-strip paths follow a begin, moveTo, end sequence on single shared context objects that
 * gather points and draw them all at end. A scratch RectF and these contexts are shared mutable
 * state, so calls from more than one thread at once would overwrite each other.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IFont;
import com.ixvevio.drawing.common.IPathColor;
import com.ixvevio.drawing.common.IPathDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITextDrawingContext;
import com.ixvevio.drawing.common.ITexture2D;
import com.ixvevio.drawing.common.RenderContextBase;

final class CanvasRenderContext extends RenderContextBase implements IRenderContext2D
{
    /**
     * Null outside bind/unbind; any drawing call made then fails on this reference.
     */
    private Canvas canvas;
    /**
     * Size recorded at bind and reset to zero by unbind; only drawRect's culling reads the size
     * inside this class.
     */
    private int viewportHeight;
    private int viewportWidth;

    /**
     * Scratch rectangle reused by fillRect, the ellipse, sprite and texture calls to avoid
     * allocating per draw; each call sets all four edges before using it.
     */
    private final RectF rect = new RectF();

    /**
     * Must be called before drawing, since the viewport size is read from the canvas only here.
     */
    public void bind(final Canvas canvas)
    {
        this.canvas = canvas;
        this.viewportWidth = canvas.getWidth();
        this.viewportHeight = canvas.getHeight();
    }

    public void unbind()
    {
        this.canvas = null;
        this.viewportWidth = 0;
        this.viewportHeight = 0;
    }

    @Override
    public int getViewportWidth()
    {
        return viewportWidth;
    }

    @Override
    public int getViewportHeight()
    {
        return viewportHeight;
    }

    /**
     * The pen must be a CanvasPen, otherwise the cast throws ClassCastException; the same holds
     * for every pen, brush, texture and font below.
     */
    @Override
    public void drawLine(float x1, float y1, float x2, float y2, IPen2D pen)
    {
        ((CanvasPen)pen).drawLine(canvas, x1, y1, x2, y2);
    }

    @Override
    public void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush)
    {
        // Edges are stored as given (left, top, right, bottom) without sorting.
        rect.set(x1, y1, x2, y2);
        ((CanvasBrush)brush).fillRect(canvas, rect);
    }

    @Override
    public void drawRect(float x1, float y1, float x2, float y2, IPen2D pen)
    {
        // skip rectangles lying entirely outside the viewport
        if (x1 < 0 && x2 < 0)
            return;

        // The test uses raw coordinates against the size recorded at bind, before any translate or
        // scale on the canvas; for example x1 = -10, x2 = -2 is skipped while x1 = -10, x2 = 5 is
        // drawn.
        if (y1 < 0 && y2 < 0)
            return;

        if (y1 > viewportHeight && y2 > viewportHeight)
            return;

        if (x1 > viewportWidth && x2 > viewportWidth)
            return;

        ((CanvasPen)pen).drawRect(canvas, x1, y1, x2, y2);
    }

    @Override
    public void drawEllipse(float xCenter, float yCenter, float width, float height, IPen2D strokePen, IBrush2D fillBrush)
    {
        // Converts center and size to edges: center (50, 40), width 20, height 10 gives (40, 35,
        // 60, 45); the fill is painted first so the outline stays on top of it.
        rect.set(xCenter - width / 2, yCenter - height / 2, xCenter + width / 2, yCenter + height / 2);

        ((CanvasBrush)fillBrush).fillEllipse(canvas, rect);
        ((CanvasPen)strokePen).drawEllipse(canvas, rect);
    }

    @Override
    public void drawEllipse(float xCenter, float yCenter, float width, float height, IPen2D strokePen)
    {
        rect.set(xCenter - width / 2, yCenter - height / 2, xCenter + width / 2, yCenter + height / 2);

        ((CanvasPen)strokePen).drawEllipse(canvas, rect);
    }

    @Override
    public void drawEllipse(float xCenter, float yCenter, float width, float height, IBrush2D fillBrush)
    {
        rect.set(xCenter - width / 2, yCenter - height / 2, xCenter + width / 2, yCenter + height / 2);

        ((CanvasBrush)fillBrush).fillEllipse(canvas, rect);
    }

    @Override
    public void drawSprite(ITexture2D sprite, float x1, float y1)
    {
        final Bitmap bitmap = ((CanvasTexture)sprite).bitmap;
        final Rect rectangle = ((CanvasTexture)sprite).sourceRect;
        // The texture's source region is scaled into a box of the sprite's width and height whose
        // top-left is (x1, y1).
        rect.set(x1, y1, x1 + sprite.getWidth(), y1 + sprite.getHeight());
        canvas.drawBitmap(bitmap, rectangle, rect, null);
    }

    /**
     * Stores every segment as four floats and draws them in one call at end: begin(0,0),
     * moveTo(10,0), moveTo(10,5) gives [0,0,10,0, 10,0,10,5]; end clears the list, and since one
     * instance serves every beginLine, each begin needs its end before the next one.
     */
    private IPathDrawingContext linePathContext = new IPathDrawingContext()
    {
        private CanvasPen pen;
        private final FloatValues values = new FloatValues();
        private float lastX, lastY;
        private final float[] pointBuffer = new float[4];

        @Override
        public IPathDrawingContext begin(IPathColor context, float x1, float y1)
        {
            pen = (CanvasPen) context;
            lastX = x1;
            lastY = y1;
            return this;
        }

        @Override
        public IPathDrawingContext moveTo(float x1, float y1)
        {
            // store each segment as a separate line (x1, y1, x2, y2)
            pointBuffer[0] = lastX;
            pointBuffer[1] = lastY;
            pointBuffer[2] = x1;
            pointBuffer[3] = y1;
            values.add(pointBuffer);

            lastX = x1;
            lastY = y1;

            return this;
        }

        @Override
        public IPathDrawingContext moveToPoints(float[] values, int start, int count)
        {
            // count is a number of floats, so an odd trailing value is ignored: count 5 yields 2
            // points.
            final int pointCount = count / 2;

            for (int i = 0; i < pointCount; i++)
            {
                final int index = i * 2 + start;
                moveTo(values[index], values[index + 1]);
            }

            return this;
        }

        @Override
        public void end()
        {
            pen.drawLines(canvas, values.getItemsArray(), 0, values.size());
            values.clear();
        }
    };

    @Override
    public IPathDrawingContext beginLine(IPen2D pen, float x1, float y1)
    {
        return linePathContext.begin(pen, x1, y1);
    }

    @Override
    public void drawRects(float[] values, int start, int count, IPen2D pen)
    {
        final CanvasPen strokePen = (CanvasPen)pen;
        // Rectangles here go straight to the pen, so they skip the viewport culling done in
        // drawRect.
        final int pointCount = count / 4;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 4 + start;
            strokePen.drawRect(canvas, values[index], values[index + 1], values[index + 2], values[index + 3]);
        }
    }

    @Override
    public void fillRects(float[] values, int start, int count, IBrush2D brush)
    {
        final int pointCount = count / 4;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 4 + start;
            // Goes through fillRect, so each rectangle reuses the scratch rect.
            fillRect(values[index], values[index + 1], values[index + 2], values[index + 3], brush);
        }
    }

    @Override
    public void drawEllipses(float[] values, int start, int count, float width, float height, IPen2D strokePen, IBrush2D fillBrush)
    {
        // Every center in values gets the same width and height.
        final int pointCount = count / 2;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 2 + start;
            drawEllipse(values[index], values[index + 1], width, height, strokePen, fillBrush);
        }
    }

    @Override
    public void drawEllipses(float[] values, int start, int count, float width, float height, IPen2D strokePen)
    {
        final int pointCount = count / 2;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 2 + start;
            drawEllipse(values[index], values[index + 1], width, height, strokePen);
        }
    }

    @Override
    public void drawEllipses(float[] values, int start, int count, float width, float height, IBrush2D fillBrush)
    {
        final int pointCount = count / 2;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 2 + start;
            drawEllipse(values[index], values[index + 1], width, height, fillBrush);
        }
    }

    /**
     * Builds a triangle strip as separate closed triangle subpaths: after begin(A), moveTo(B) adds
     * A,A,B (zero area, since prev and curr both start at A), moveTo(C) adds A,B,C and moveTo(D)
     * adds B,C,D; end fills them all with one fillPath and resets the path for the next strip.
     */
    private final IPathDrawingContext trianglesPathContext = new IPathDrawingContext()
    {
        private CanvasBrush brush;
        private float prevX, currX, prevY, currY;
        private Path path = new Path();

        @Override
        public IPathDrawingContext begin(IPathColor context, float x1, float y1)
        {
            brush = (CanvasBrush) context;
            prevX = currX = x1;
            prevY = currY = y1;

            return this;
        }

        @Override
        public IPathDrawingContext moveTo(float x1, float y1)
        {
            // each new point closes a triangle with the two previous points
            path.moveTo(prevX, prevY);
            path.lineTo(currX, currY);
            path.lineTo(x1, y1);
            path.lineTo(prevX, prevY);

            prevX = currX;
            prevY = currY;
            currX = x1;
            currY = y1;

            return this;
        }

        @Override
        public IPathDrawingContext moveToPoints(float[] values, int start, int count)
        {
            final int pointCount = count / 2;

            for (int i = 0; i < pointCount; i++)
            {
                final int index = i * 2 + start;
                moveTo(values[index], values[index + 1]);
            }

            return this;
        }

        @Override
        public void end()
        {
            brush.fillPath(canvas, path);
            path.reset();
        }
    };

    @Override
    public IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x1, float y1)
    {
        return trianglesPathContext.begin(brush, x1, y1);
    }

    @Override
    public void drawLines(float[] values, int start, int count, IPen2D pen)
    {
        ((CanvasPen)pen).drawLines(canvas, values, start, count);
    }

    @Override
    public void drawLinesStrip(float[] values, int start, int count, IPen2D pen)
    {
        ((CanvasPen)pen).drawLinesStrip(canvas, values, start, count);
    }

    @Override
    public void drawTrianglesStrip(float[] values, int start, int count, IBrush2D brush)
    {
        // The first point seeds begin, so the loop starts at the second point: count 8 gives 4
        // points, looping i = 1 to 3.
        final IPathDrawingContext path = beginTrianglesStrip(brush, values[start], values[start + 1]);

        final int pointsCount = count / 2;

        for (int i = 1; i < pointsCount; i++)
        {
            final int index = i * 2;
            path.moveTo(values[index + start], values[index + start + 1]);
        }

        path.end();
    }

    @Override
    public void drawSprites(ITexture2D sprite, float[] values, int start, int count)
    {
        final int pointCount = count / 2;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 2;

            drawSprite(sprite, values[index + start], values[index + start + 1]);
        }
    }

    @Override
    public void drawTexture(ITexture2D texture, float sourceX, float sourceY, float destX, float destY)
    {
        final Bitmap bitmap = ((CanvasTexture)texture).bitmap;
        final Rect sourceRect = ((CanvasTexture)texture).sourceRect;

        // The four floats are left, top, right, bottom of the target; a left greater than right
        // (or top greater than bottom) means the image is drawn mirrored on that axis.
        final boolean mirroredHorizontally = sourceX > destX;
        final boolean mirroredVertically = sourceY > destY;

        if (mirroredHorizontally || mirroredVertically)
        {
            // flip the canvas around the target's center so the bitmap is drawn mirrored
            canvas.save();

            float x1, y1, x2, y2;

            if (mirroredHorizontally)
            {
                // Example: sourceX 100, destX 40 flips around x = 70, mapping the positive-width
                // rect 40..100 back onto the same span in reverse, so the bitmap appears mirrored
                // in place.
                canvas.scale(-1, 1, (sourceX + destX) / 2, 0);
                x1 = destX;
                x2 = sourceX;
            }
            else
            {
                x1 = sourceX;
                x2 = destX;
            }

            if (mirroredVertically)
            {
                canvas.scale(1, -1, 0, (sourceY + destY) / 2);
                y1 = destY;
                y2 = sourceY;
            }
            else
            {
                y1 = sourceY;
                y2 = destY;
            }

            rect.set(x1, y1, x2, y2);
            canvas.drawBitmap(bitmap, sourceRect, rect, null);
            // Undoes the flip so it does not affect later calls.
            canvas.restore();
        }
        else
        {
            rect.set(sourceX, sourceY, destX, destY);
            canvas.drawBitmap(bitmap, sourceRect, rect, null);
        }
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] values, int start, int count)
    {
        // Each texture placement uses four floats (left, top, right, bottom), passed on to the
        // single drawTexture above.
        final int pointCount = count / 4;

        for (int i = 0; i < pointCount; i++)
        {
            final int index = i * 4 + start;

            drawTexture(texture, values[index], values[index + 1], values[index + 2], values[index + 3]);
        }
    }

    @Override
    public void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawFunction)
    {
        final Bitmap bitmap = ((CanvasTexture)texture).bitmap;

        // Draws into the texture's own bitmap, not the bound canvas; CLEAR mode sets every pixel
        // to transparent so the callback starts from an empty image.
        final Canvas c = new Canvas(bitmap);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawFunction.execute(c);
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset)
    {
        final Bitmap bitmap = ((CanvasTexture)texture).bitmap;
        final int bitmapWidth = bitmap.getWidth();

        // Stride equals the bitmap width and the region covers the whole bitmap, so pixels must
        // hold at least offset plus width times height ints.
        bitmap.setPixels(pixels, offset, bitmapWidth, 0, 0, bitmapWidth, bitmap.getHeight());
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] data, int offset)
    {
        final Bitmap bitmap = ((CanvasTexture)texture).bitmap;
        // The stride is the full bitmap width, not width, so rows in data are spaced one bitmap
        // row apart.
        bitmap.setPixels(data, offset, bitmap.getWidth(), x, y, width, height);
    }

    @Override
    public void clear()
    {
        // CLEAR mode replaces pixels with transparent rather than blending; it still respects the
        // current clip.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }

    @Override
    public void setClipRect(float x1, float y1, float x2, float y2)
    {
        // Canvas.clipRect intersects with the existing clip, so the clip can only shrink until
        // restore.
        canvas.clipRect(x1, y1, x2, y2);
    }

    @Override
    public void translate(float dx, float dy)
    {
        // Transform calls compose with the canvas's current matrix; pair them with save and
        // restore to undo them.
        canvas.translate(dx, dy);
    }

    @Override
    public void scale(float x, float y)
    {
        canvas.scale(x, y);
    }

    @Override
    public void rotate(float angle)
    {
        canvas.rotate(angle);
    }

    @Override
    public void save()
    {
        canvas.save();
    }

    @Override
    public void restore()
    {
        canvas.restore();
    }

    @Override
    public void drawText(IFont font, float x1, float y1, int color, String text)
    {
        // Uses the font's own Paint and overwrites its color, so the color stays set on that font
        // after the call.
        final Paint paint = ((CanvasFont)font).paint;

        final float textSize = paint.getTextSize();
        paint.setColor(color);

        // y is the top of the text, so shift down to the baseline
        canvas.drawText(text, x1, y1 + textSize, paint);
    }

    /**
     * Holds no resources of its own; the canvas is released by unbind.
     */
    @Override
    public void dispose()
    {

    }

    @Override
    public ITextDrawingContext beginTextDrawing(IFont font, int color)
    {
        // Unlike the path contexts, a fresh context is allocated per call, so text contexts can be
        // held at the same time.
        return new TextDrawingContext().begin(font, color);
    }

    /**
     * Color and text size are read once at begin; because the font's shared Paint is changed,
     * another call setting that font's color before end changes this context's color too.
     */
    private class TextDrawingContext implements ITextDrawingContext
    {
        private Paint paint;
        private float textSize;

        @Override
        public ITextDrawingContext begin(IFont font, int color)
        {
            paint = ((CanvasFont)font).paint;

            paint.setColor(color);
            textSize = paint.getTextSize();

            return this;
        }

        @Override
        public ITextDrawingContext drawText(float x1, float y1, String text)
        {
            // Same baseline shift as drawText, using the size captured at begin.
            canvas.drawText(text, x1, y1 + textSize, paint);
            return this;
        }

        /**
         * Nothing to flush, as each drawText draws immediately.
         */
        @Override
        public void end()
        {

        }
    }
}
