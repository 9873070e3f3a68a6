// Stand-in for the charting library's type: the base class of render contexts.
package com.ixvevio.drawing.common;

public abstract class RenderContextBase
{
}
