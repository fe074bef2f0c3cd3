// Stand-in for the push service's JPushInterface: there is no push service here, so init has nothing to start;
// setAlias records the alias (read back with getAlias()); the constants are the intent action and extra key of a
// tapped notification, as widget/JpushReservice reads them.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias() {
        return alias;
    }
}
