package com.mirero.ChenHuiWan.web.util;

import android.content.Context;

public class UnitUtils {

    /**
     * Converts dp to whole pixels for the context's screen density.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 so the cast rounds: 3dp at density 1.5 gives 5.
        return (int) (dp * density + 0.5f);
    }
}
