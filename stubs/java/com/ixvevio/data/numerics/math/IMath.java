// Stand-in for the charting library's type: arithmetic on values of type T.
package com.ixvevio.data.numerics.math;

public interface IMath<T>
{
    T substract(T a, T b);

    T getZeroValue();
}
