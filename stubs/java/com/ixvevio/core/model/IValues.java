// Stand-in for the charting library's type: a list of values of type T, read as doubles.
package com.ixvevio.core.model;

public interface IValues<T>
{
    int size();

    double getAsDouble(int index);
}
