/*
 * Broadcast receiver that reads the device's connection state from ConnectivityManager each time a
 * broadcast arrives and keeps nothing between calls. It takes one of two paths by API level: below
 * 23 it fetches the Wi-Fi and mobile NetworkInfo by legacy type, and from 23 on it walks every
 * network from getAllNetworks. On that path it appends a text label for each mobile or Wi-Fi entry
 * to a local StringBuilder.
 */
package com.ralteto.lqgk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * desc: 检测网络
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive ( Context context, Intent intent ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 系统版本小于 23 的使用
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Type-based lookup; the API 23+ branch lists networks instead.
            NetworkInfo WiFiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (WiFiInfo.isConnected() || !WiFiInfo.isConnected() || mobNetInfo.isConnected()
                    || mobNetInfo.isConnected()) {
            }
        } else { // 系统版本不小于 23 的使用
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getAllNetworks needs API 21, which this branch always satisfies.
            final Network[] mNetworks = connMgr.getAllNetworks();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < mNetworks.length; i++) {
                // Only mobile and Wi-Fi entries add a label; other network types such as Ethernet
                // or VPN are passed over.
                if ((connMgr.getNetworkInfo(mNetworks[i])).getType() == ConnectivityManager.TYPE_MOBILE
                        || (connMgr.getNetworkInfo(mNetworks[i])).getType() == ConnectivityManager.TYPE_WIFI) {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(mNetworks[i]);
                    // A connected network appends its type name, for example "WIFI" gives
                    // "WIFI已连接".
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()
                            ) {
                        sb.append(networkInfo.getTypeName() + "已连接");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                        sb.append(networkInfo.getTypeName() + "已连接");
                    } else {
                        // For a network that is not connected, the label depends on its position
                        // in the list, not its type: index 0 appends 移动数据, and any later index
                        // appends WIFI已断开.
                        if (i == 0) {
                            sb.append("移动数据");
                        } else {
                            sb.append("WIFI已断开");
                        }
                    }
                }
            }
        }
    }
}
