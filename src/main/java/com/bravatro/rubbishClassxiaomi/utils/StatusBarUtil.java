/*
 * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0 when
 * the lookup finds nothing.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.content.Context;

public class StatusBarUtil {

    /**
     * 状态栏高度（px），取系统的 status_bar_height，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
