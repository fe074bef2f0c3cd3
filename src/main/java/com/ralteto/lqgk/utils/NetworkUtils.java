/*
 * Answers connectivity questions for one Context through ConnectivityManager, fetching the service
 * again on every call. It has two boolean checks that look up Wi-Fi and mobile by legacy type, and
 * one method that describes every mobile and Wi-Fi network as text.
 */
package com.ralteto.lqgk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class NetworkUtils {
    /**
     * Held for the object's lifetime and used only to look up CONNECTIVITY_SERVICE.
     */
    private Context context;
    public NetworkUtils ( Context context ) {
        this.context = context;
    }
    /**
     * 检测WIFI的情况
     */
    public boolean checkState_23_WIFI(){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // True only in the connected state; a network that is still connecting counts as false.
        return mWifi.isConnected();
    }
    /**
     * 移动网络连接的检测
     */
    public boolean checkState_23_4G(){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile data has no such network.
        return mMobile != null && mMobile.isConnected();
    }

    /**
     * 获取当前网络连接状态的描述
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String checkState_23orNew(){
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final Network[] mNetworks = connMgr.getAllNetworks();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mNetworks.length; i++) {
            // Null when the network went away after the listing.
            NetworkInfo networkInfo = connMgr.getNetworkInfo(mNetworks[i]);
            // Entries of other types, or with no info, add nothing to the text.
            if (networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()
                        ) {
                    sb.append(networkInfo.getTypeName() + "已连接");
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
                    sb.append(networkInfo.getTypeName() + "已连接");
                } else {
                    // Chosen by type: an unconnected mobile network gives 移动数据, and an unconnected
                    // Wi-Fi gives WIFI已断开.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        sb.append("移动数据");
                    } else {
                        sb.append("WIFI已断开");
                    }
                }
            }
        }
        // The builder is empty when no mobile or Wi-Fi network was listed, so the fallback 网络已断开
        // is returned and the result is never empty.
        if (sb.length() <= 0)
            return "网络已断开";
        else
            return sb.toString();
    }
}
