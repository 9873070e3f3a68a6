// Stand-in for the charting library's type: a font held in a Paint.
package com.ixvevio.drawing.canvas;

import android.graphics.Paint;

import com.ixvevio.drawing.common.IFont;

final class CanvasFont implements IFont
{
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
