// Stand-in for the charting library's type: logs exceptions the library catches.
package com.ixvevio.core.utility;

import android.util.Log;

public final class IxveVioDebugLogger
{
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();

    private IxveVioDebugLogger()
    {
    }

    public static IxveVioDebugLogger instance()
    {
        return INSTANCE;
    }

    public void handleException(final Exception e)
    {
        Log.e("IxveVio", String.valueOf(e.getMessage()), e);
    }
}
