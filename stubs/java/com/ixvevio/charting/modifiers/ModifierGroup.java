// Stand-in for the charting library's type: the group of modifiers; it is kept by the surface and handles no touches.
package com.ixvevio.charting.modifiers;

public class ModifierGroup implements IChartModifier
{
}
