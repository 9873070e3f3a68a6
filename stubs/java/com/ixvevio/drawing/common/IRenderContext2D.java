// Stand-in for the charting library's type: the 2D drawing calls a chart draws with.
package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;

/**
 * Batch calls take count as a number of floats in values, starting at start.
 */
public interface IRenderContext2D
{
    int getViewportWidth();

    int getViewportHeight();

    void drawLine(float x1, float y1, float x2, float y2, IPen2D pen);

    void fillRect(float x1, float y1, float x2, float y2, IBrush2D brush);

    void drawRect(float x1, float y1, float x2, float y2, IPen2D pen);

    void drawEllipse(float xCenter, float yCenter, float width, float height, IPen2D strokePen, IBrush2D fillBrush);

    void drawEllipse(float xCenter, float yCenter, float width, float height, IPen2D strokePen);

    void drawEllipse(float xCenter, float yCenter, float width, float height, IBrush2D fillBrush);

    void drawSprite(ITexture2D sprite, float x1, float y1);

    IPathDrawingContext beginLine(IPen2D pen, float x1, float y1);

    void drawRects(float[] values, int start, int count, IPen2D pen);

    void fillRects(float[] values, int start, int count, IBrush2D brush);

    void drawEllipses(float[] values, int start, int count, float width, float height, IPen2D strokePen, IBrush2D fillBrush);

    void drawEllipses(float[] values, int start, int count, float width, float height, IPen2D strokePen);

    void drawEllipses(float[] values, int start, int count, float width, float height, IBrush2D fillBrush);

    IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x1, float y1);

    void drawLines(float[] values, int start, int count, IPen2D pen);

    void drawLinesStrip(float[] values, int start, int count, IPen2D pen);

    void drawTrianglesStrip(float[] values, int start, int count, IBrush2D brush);

    void drawSprites(ITexture2D sprite, float[] values, int start, int count);

    void drawTexture(ITexture2D texture, float sourceX, float sourceY, float destX, float destY);

    void drawTexture(ITexture2D texture, float[] values, int start, int count);

    void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawFunction);

    void setTexturePixels(IPixelTexture2D texture, int[] pixels, int offset);

    void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] data, int offset);

    void clear();

    void setClipRect(float x1, float y1, float x2, float y2);

    void translate(float dx, float dy);

    void scale(float x, float y);

    void rotate(float angle);

    void save();

    void restore();

    void drawText(IFont font, float x1, float y1, int color, String text);

    void dispose();

    ITextDrawingContext beginTextDrawing(IFont font, int color);
}
