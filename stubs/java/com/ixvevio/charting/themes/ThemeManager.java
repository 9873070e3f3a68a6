// Stand-in for the charting library's type: applies themes; every theme has black 12sp labels and no legend background.
package com.ixvevio.charting.themes;

import android.content.Context;
import android.graphics.Color;

import com.ixvevio.drawing.common.FontStyle;

/**
 * Builds a new provider per call; only getThemeId reflects the id, other values are fixed.
 */
public final class ThemeManager
{
    public static final int DEFAULT_THEME = 0;

    private ThemeManager()
    {
    }

    public static void applyDefaultTheme(final IThemeable themeable, final Context context)
    {
        applyTheme(themeable, DEFAULT_THEME, context);
    }

    public static void applyTheme(final IThemeable themeable, final int themeId, final Context context)
    {
        themeable.applyThemeProvider(new IThemeProvider()
        {
            @Override
            public int getThemeId()
            {
                return themeId;
            }

            @Override
            public FontStyle getDefaultLabelTextStyle()
            {
                return new FontStyle(12, Color.BLACK);
            }

            @Override
            public int getLegendBackground()
            {
                return 0;
            }
        });
    }
}
