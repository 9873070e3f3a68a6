// Stand-in for the charting library's type: a texture that can be drawn into with a Canvas.
package com.ixvevio.drawing.common;

public interface ICanvasTexture2D
{
}
