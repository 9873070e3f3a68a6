// Stand-in for the charting library's type: a texture drawn as a sprite.
package com.ixvevio.drawing.common;

public interface ITexture2D
{
    int getWidth();

    int getHeight();
}
