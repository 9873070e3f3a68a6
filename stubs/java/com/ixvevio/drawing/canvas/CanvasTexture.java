// Stand-in for the charting library's type: a texture held in a mutable Bitmap.
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPixelTexture2D;
import com.ixvevio.drawing.common.ITexture2D;

final class CanvasTexture implements ITexture2D, ICanvasTexture2D, IPixelTexture2D
{
    Bitmap bitmap;
    /**
     * The part of bitmap that is drawn.
     */
    Rect sourceRect;

    @Override
    public int getWidth()
    {
        return sourceRect.width();
    }

    @Override
    public int getHeight()
    {
        return sourceRect.height();
    }
}
