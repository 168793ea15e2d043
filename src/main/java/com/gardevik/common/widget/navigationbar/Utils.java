package com.gardevik.common.widget.navigationbar;

import android.content.Context;

public class Utils {

    /**
     * dp to whole pixels, rounded to nearest.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
