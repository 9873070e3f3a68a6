// Stand-in for the charting library's type: a growable list of dates, kept as epoch milliseconds.
package com.ixvevio.core.model;

import java.util.Arrays;
import java.util.Date;

public class DateValues implements IValues<Date>
{
    private long[] items;
    private int size;

    public DateValues(final int capacity)
    {
        items = new long[capacity];
    }

    public void add(final Date value)
    {
        if (size == items.length)
            items = Arrays.copyOf(items, Math.max(4, size * 2));
        items[size++] = value.getTime();
    }

    @Override
    public int size()
    {
        return size;
    }

    /**
     * The date as epoch milliseconds.
     */
    @Override
    public double getAsDouble(final int index)
    {
        if (index >= size)
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return items[index];
    }
}
