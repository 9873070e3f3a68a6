// Stand-in for the charting library's type: the size and colour of label text.
package com.ixvevio.drawing.common;

import android.widget.TextView;

public class FontStyle
{
    private final float textSize;
    private final int textColor;

    /**
     * textSize is in sp.
     */
    public FontStyle(final float textSize, final int textColor)
    {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public void initTextView(final TextView textView)
    {
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
    }
}
