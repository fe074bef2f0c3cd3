// Stand-in for the cloud IM service's logger: hands on to android.util.Log.
package io.rong.push.common;

import android.util.Log;

public class RLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
