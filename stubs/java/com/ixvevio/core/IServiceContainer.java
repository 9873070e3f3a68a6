// Stand-in for the charting library's type: hands out the services of a surface by type.
package com.ixvevio.core;

public interface IServiceContainer
{
    <T> T getService(Class<T> type);
}
