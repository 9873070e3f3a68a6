// Stand-in for the charting library's type: the values of a theme.
package com.ixvevio.charting.themes;

import com.ixvevio.drawing.common.FontStyle;

public interface IThemeProvider
{
    int getThemeId();

    FontStyle getDefaultLabelTextStyle();

    /**
     * A drawable resource id, 0 for none.
     */
    int getLegendBackground();
}
