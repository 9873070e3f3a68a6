// Stand-in for the charting library's type: the modifiers of a surface.
package com.ixvevio.charting.model;

import com.ixvevio.charting.modifiers.IChartModifier;

import java.util.ArrayList;

public class ChartModifierCollection extends ArrayList<IChartModifier>
{
}
