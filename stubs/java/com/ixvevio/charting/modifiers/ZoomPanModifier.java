// Stand-in for the charting library's type: the drag-pan modifier; it is kept by the surface and handles no touches.
package com.ixvevio.charting.modifiers;

public class ZoomPanModifier implements IChartModifier
{
}
