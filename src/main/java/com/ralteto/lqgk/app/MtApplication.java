package com.ralteto.lqgk.app;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.ralteto.lqgk.okhttp.OkHttpManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: sets up the HTTP client, push and the WeChat API at start.
 */
public class MtApplication extends BaseApplication {
    private static final String WX_APP_ID = "wx_lqgk";

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpManager.init(this);
        JPushInterface.init(this);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }
}
