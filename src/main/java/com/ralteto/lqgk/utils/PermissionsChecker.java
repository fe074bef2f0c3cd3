/*
 * Tests runtime permissions against one Activity through ContextCompat. shouldCheckPermission
 * reports whether the platform uses runtime grants (API 23+), and onDestroy drops the Activity,
 * leaving later checks nothing to check against.
 */
package com.ralteto.lqgk.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * desc: 检测权限是否被允许
 */
public class PermissionsChecker {
    private Activity mActivity;

    public PermissionsChecker(Activity activity) {
        this.mActivity = activity;
    }

    public boolean shouldCheckPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void onDestroy() {
        mActivity = null;
    }

    /**
     * 是否有这组权限
     * @return  true/false
     */
    public boolean checkSelfPermissions(String...permissions){
        // An empty list counts as not granted, not as true by default.
        if(permissions.length == 0)
            return false;
        // Stops at the first permission that is denied; for example, with CAMERA granted and
        // RECORD_AUDIO denied, it returns false after the second check.
        for(String permission:permissions)
            if(!checkSelfPermission(permission))
                return false;
        return true;
    }
}
