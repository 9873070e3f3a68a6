// Stand-in for the charting library's type: counts open suspensions per target.
package com.ixvevio.core.framework;

import java.util.IdentityHashMap;
import java.util.Map;

public class UpdateSuspender implements IUpdateSuspender
{
    private static final Map<ISuspendable, Integer> suspendCounts = new IdentityHashMap<>();

    private final ISuspendable target;
    private boolean resumeTargetOnClose = true;
    private boolean closed;

    public UpdateSuspender(final ISuspendable target)
    {
        this.target = target;

        synchronized (suspendCounts)
        {
            final Integer count = suspendCounts.get(target);
            suspendCounts.put(target, count == null ? 1 : count + 1);
        }
    }

    /**
     * True while at least one suspender of the target is open.
     */
    public static boolean getIsSuspended(final ISuspendable target)
    {
        synchronized (suspendCounts)
        {
            return suspendCounts.containsKey(target);
        }
    }

    @Override
    public void setResumeTargetOnClose(final boolean resumeTargetOnClose)
    {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }

    @Override
    public void close()
    {
        if (closed)
            return;
        closed = true;

        final boolean lastClosed;
        synchronized (suspendCounts)
        {
            final int count = suspendCounts.get(target) - 1;
            lastClosed = count == 0;
            if (lastClosed)
                suspendCounts.remove(target);
            else
                suspendCounts.put(target, count);
        }

        target.decrementSuspend();
        if (lastClosed && resumeTargetOnClose)
            target.resumeUpdates(this);
    }
}
