// Stand-in for the charting library's type: date constants.
package com.ixvevio.core.utility;

import java.util.Date;

public final class DateUtil
{
    /**
     * The largest date the ranges support, the same bound DateRange.growBy keeps within.
     */
    public static final Date DATE_MAX_VALUE = new Date(315555177599999L);

    private DateUtil()
    {
    }
}
