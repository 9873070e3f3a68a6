// Stand-in for the charting library's type: a min/max pair of T.
package com.ixvevio.data.model;

public interface IRange<T extends Comparable<T>>
{
    T getMin();

    T getMax();

    double getMinAsDouble();

    double getMaxAsDouble();

    void setMinMaxDouble(double min, double max);

    void growBy(double fractionMin, double fractionMax);

    Class<T> getValueType();

    boolean getIsDefined();

    boolean getIsZero();

    void addRangeChangeObserver(IRangeChangeObserver<T> observer);

    void removeRangeChangeObserver(IRangeChangeObserver<T> observer);
}
