// Stand-in for the charting library's type: something whose updates an UpdateSuspender can suspend.
package com.ixvevio.core.framework;

public interface ISuspendable
{
    boolean getIsSuspended();

    IUpdateSuspender suspendUpdates();

    /**
     * Called when the last suspender of this target closes with resumeTargetOnClose set.
     */
    void resumeUpdates(IUpdateSuspender suspender);

    /**
     * Called each time a suspender of this target closes.
     */
    void decrementSuspend();
}
