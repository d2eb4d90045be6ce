/*
 * Converts dp to whole pixels using the display density.
 */
package com.telrirex.arch.util;

public class UIUtils
{
    public static int dp2px(float dp)
    {
        final float density = ZArchCommon.mApplication.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.0,
        // which becomes 5.
        return (int) (dp * density + 0.5F);
    }
}
