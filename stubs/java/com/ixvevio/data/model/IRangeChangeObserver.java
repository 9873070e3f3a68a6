// Stand-in for the charting library's type: told when a range's bounds change.
package com.ixvevio.data.model;

public interface IRangeChangeObserver<T extends Comparable<T>>
{
    /**
     * rangeChangedType: 0 both bounds, 1 max, 2 min (as RangeBase sends them).
     */
    void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int rangeChangedType);
}
