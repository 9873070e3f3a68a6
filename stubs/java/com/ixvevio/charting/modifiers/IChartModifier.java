// Stand-in for the charting library's type: a modifier added to a surface.
package com.ixvevio.charting.modifiers;

public interface IChartModifier
{
}
