// Stand-in for the charting library's type: colours at stops from 0 to 1.
package com.ixvevio.charting.visuals.renderableSeries;

public class ColorMap
{
    public int[] colors;
    public float[] stops;
}
