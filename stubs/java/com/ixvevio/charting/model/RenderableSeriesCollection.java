// Stand-in for the charting library's type: the series a surface draws.
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import java.util.ArrayList;

public class RenderableSeriesCollection extends ArrayList<IRenderableSeries>
{
}
