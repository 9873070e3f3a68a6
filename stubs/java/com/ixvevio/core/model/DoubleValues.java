// Stand-in for the charting library's type: a growable list of doubles.
package com.ixvevio.core.model;

import java.util.Arrays;

public class DoubleValues implements IValues<Double>
{
    private double[] items;
    private int size;

    public DoubleValues(final int capacity)
    {
        items = new double[capacity];
    }

    public void add(final double value)
    {
        if (size == items.length)
            items = Arrays.copyOf(items, Math.max(4, size * 2));
        items[size++] = value;
    }

    @Override
    public int size()
    {
        return size;
    }

    @Override
    public double getAsDouble(final int index)
    {
        if (index >= size)
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return items[index];
    }
}
