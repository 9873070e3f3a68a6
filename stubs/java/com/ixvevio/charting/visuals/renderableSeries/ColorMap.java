// Stand-in for the charting library's type: colours at stops from 0 to 1.
package com.ixvevio.charting.visuals.renderableSeries;

public class ColorMap
{
    public final int[] colors;
    public final float[] stops;

    public ColorMap(final int[] colors, final float[] stops)
    {
        this.colors = colors;
        this.stops = stops;
    }
}
