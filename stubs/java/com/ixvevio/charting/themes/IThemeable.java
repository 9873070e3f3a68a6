// Stand-in for the charting library's type: something a theme can be applied to.
package com.ixvevio.charting.themes;

public interface IThemeable
{
    void applyThemeProvider(IThemeProvider themeProvider);
}
