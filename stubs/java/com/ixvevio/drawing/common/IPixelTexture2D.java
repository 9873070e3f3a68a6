// Stand-in for the charting library's type: a texture whose pixels can be set.
package com.ixvevio.drawing.common;

public interface IPixelTexture2D
{
}
