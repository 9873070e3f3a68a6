/*
 * A base viewport manager that forwards zoom-to-extents and invalidate requests to a chart surface
 * and wraps axis updates in suspend guards before calling subclass hooks. attachTo takes the
 * surface from the service container and detach clears it, and every forwarding call is silently
 * dropped while detached. The update and auto-range entry points return early while this manager
 * is suspended, suspend the axis for the duration of the hook, and send any exception to the debug
 * logger rather than to the caller.
 */
package com.ixvevio.charting.viewportManagers;

import android.support.annotation.NonNull;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.UpdateSuspender;
import com.ixvevio.core.utility.IxveVioDebugLogger;

public abstract class ViewportManagerBase implements IViewportManager
{
    /**
     * Set and cleared together with surface by attachTo and detach; the forwarding methods test
     * this flag rather than surface itself.
     */
    private boolean attached;
    private IIxveVioSurface surface;

    @Override
    public final boolean getIsSuspended()
    {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public boolean isAttached()
    {
        return attached;
    }

    @Override
    public final IUpdateSuspender suspendUpdates()
    {
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(final IUpdateSuspender suspender)
    {
        // override me
    }

    @Override
    public void decrementSuspend()
    {
        // override me
    }

    @Override
    public void invalidateParentSurface()
    {
        // override me
    }

    /**
     * The zoom and invalidate calls below share this guard, so before attachTo or after detach
     * they do nothing instead of reaching a null surface.
     */
    @Override
    public final void invalidateElement()
    {
        if (attached)
            surface.invalidateElement();
    }

    @Override
    public final void zoomExtents()
    {
        if (attached)
            surface.zoomExtents();
    }

    @Override
    public final void animateZoomExtents(final long duration)
    {
        if (attached)
            surface.animateZoomExtents(duration);
    }

    @Override
    public final void zoomExtentsY()
    {
        if (attached)
            surface.zoomExtentsY();
    }

    @Override
    public final void animateZoomExtentsY(final long duration)
    {
        if (attached)
            surface.animateZoomExtentsY(duration);
    }

    @Override
    public final void zoomExtentsX()
    {
        if (attached)
            surface.zoomExtentsX();
    }

    @Override
    public final void animateZoomExtentsX(final long duration)
    {
        if (attached)
            surface.animateZoomExtentsX(duration);
    }

    @Override
    public void attachTo(@NonNull final IServiceContainer services)
    {
        // The surface is looked up once per attach; attaching again replaces it with whatever the
        // new container supplies.
        this.surface = services.getService(IIxveVioSurface.class);
        this.attached = true;
    }

    @Override
    public void detach()
    {
        this.attached = false;
        this.surface = null;
    }

    @Override
    public final void tryPerformAutoRange(final IAxis axis)
    {
        // While this manager is suspended no auto-range is attempted, so the range set during
        // suspension is kept.
        if (getIsSuspended())
            return;

        try (IUpdateSuspender suspender = axis.suspendUpdates())
        {
            // Closing the suspender at the end of the try block is set not to resume the axis.
            suspender.setResumeTargetOnClose(false);
            // Auto-range runs only when the visible range is invalid or still the default, so a
            // range the user has already zoomed to is kept even under Always.
            final boolean needsAutoRange = !axis.hasValidVisibleRange() || axis.hasDefaultVisibleRange();
            if (needsAutoRange && (axis.getAutoRange() == AutoRange.Once || axis.getAutoRange() == AutoRange.Always))
            {
                onApplyAutoRange(axis);
            }
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed, so a faulty hook never propagates out of the
            // range update.
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateYAxis(final IAxis yAxis)
    {
        if (getIsSuspended())
            return;

        try (IUpdateSuspender suspender = yAxis.suspendUpdates())
        {
            suspender.setResumeTargetOnClose(false);
            onUpdateYAxis(yAxis);
        }
        catch (Exception e)
        {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public final void updateXAxis(final IAxis xAxis)
    {
        if (getIsSuspended())
            return;

        try (IUpdateSuspender suspender = xAxis.suspendUpdates())
        {
            suspender.setResumeTargetOnClose(false);
            onUpdateXAxis(xAxis);
        }
        catch (Exception e)
        {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    @Override
    public void onVisibleRangeChanged(final IAxis axis)
    {
        // override me
    }

    /**
     * Subclasses implement these three hooks; the final methods above call them with the axis
     * already suspended.
     */
    protected abstract void onUpdateYAxis(IAxis yAxis);

    protected abstract void onUpdateXAxis(IAxis xAxis);

    protected abstract void onApplyAutoRange(IAxis axis);
}
