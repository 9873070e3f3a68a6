// Stand-in for the charting library's type: a suspension of updates that ends when it is closed.
package com.ixvevio.core.framework;

public interface IUpdateSuspender extends AutoCloseable
{
    void setResumeTargetOnClose(boolean resumeTargetOnClose);

    @Override
    void close();
}
