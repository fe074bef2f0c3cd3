/*
 * Opens the page carried by a tapped JPush notification. The notification's extra JSON supplies a
 * param query string, which is appended to the web base URL and handed to SecondActivity under
 * AppConstant.URL. How the activity starts depends on app state. If the app's process is not
 * alive, or it is alive but neither MainActivity nor SecondActivity is in front, MainActivity is
 * started beneath SecondActivity so Back lands on the home page. If either of those two screens is
 * in front, only SecondActivity is started.
 */
package com.ralteto.lqgk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.AppUtils;
import com.ralteto.lqgk.ui.main.MainActivity;
import com.ralteto.lqgk.ui.main.SecondActivity;
import com.ralteto.lqgk.utils.LogUtils;
import com.ralteto.lqgk.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReservice extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle;
        // Only the notification-opened action is handled; any other broadcast delivered here falls
        // through and does nothing.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            StringBuffer sb = new StringBuffer();
            bundle = intent.getExtras();
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogUtils.e("推送数据" + extra+"-------------"+intent.getData());
            if (extra == null || "".equals(extra)) {
                return;
            } else {
                String url="";
                try {
                    JSONObject jsonObject=new JSONObject(extra);
                    // If the JSON cannot be parsed or has no param, url stays empty and the link
                    // built below ends in "dispatch/push?" with no query.
                    url=jsonObject.getString("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String  urls=AppUtils.getWebBaseURL()+"dispatch/push?"+url;
                    LogUtils.e("推送地址"+urls);
                if (!SystemUtils.isAppAlive(context, "com.ralteto.lqgk")) {
                    LogUtils.e("hhhhh");
                    // Not running: the app opens on the home page with the pushed page above it, as below.
                    Intent pushIntent = new Intent(context, SecondActivity.class).putExtra(AppConstant.URL, urls);
                    context.startActivities(new Intent[]{new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), pushIntent});

                } else {
                    LogUtils.e("aaaa");
                    // With either screen in front the home page is already in the back stack, so a
                    // single SecondActivity is enough.
                    if (AppUtils.isForeground(context, "com.ralteto.lqgk.ui.main.MainActivity") || AppUtils.isForeground(context, "com.ralteto.lqgk.ui.main.SecondActivity")) {

                        Intent mIntent = new Intent(context, SecondActivity.class);
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundles = new Bundle();
                        bundles.putString(AppConstant.URL, urls);
                        mIntent.putExtras(bundles);
                        context.startActivity(mIntent);
                    } else {
                        Intent intents = new Intent(context, MainActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 在主页之上打开推送的页面
                        Intent mainIntent = new Intent(context, SecondActivity.class);
                        Bundle bundles = new Bundle();
                        bundles.putString(AppConstant.URL, urls);
                        mainIntent.putExtras(bundles);
                        Intent[] intentArray = {intents, mainIntent};
                        context.startActivities(intentArray);
                    }
                }
            }
        }
    }
}
