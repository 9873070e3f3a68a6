// Stand-in for the charting library's type: an action taking one argument.
package com.ixvevio.core.common;

public interface Action1<T>
{
    void execute(T arg);
}
