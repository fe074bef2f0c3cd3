// Stand-in for the common module's DisplayUtil: dp to pixels with the application's display metrics, and the
// screen size of a context.
package com.jaydenxiao.common.commonutils;

import android.content.Context;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class DisplayUtil {
    public static int dip2px(int dipValue) {
        float density = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
