// Stand-in for the charting library's type: a growable list of floats.
package com.ixvevio.core.model;

import java.util.Arrays;

public class FloatValues
{
    private float[] items = new float[16];
    private int size;

    /**
     * Appends all of values.
     */
    public void add(final float[] values)
    {
        if (size + values.length > items.length)
            items = Arrays.copyOf(items, Math.max(size + values.length, items.length * 2));
        System.arraycopy(values, 0, items, size, values.length);
        size += values.length;
    }

    /**
     * The backing array; only its first size() items are values.
     */
    public float[] getItemsArray()
    {
        return items;
    }

    public int size()
    {
        return size;
    }

    public void clear()
    {
        size = 0;
    }
}
