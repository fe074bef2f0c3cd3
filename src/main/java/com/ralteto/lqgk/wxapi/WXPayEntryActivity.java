package com.ralteto.lqgk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaydenxiao.common.baserx.RxManager;
import com.ralteto.lqgk.app.AppConstant;
import com.ralteto.lqgk.app.MtApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat comes back here after a pay request. The result code (0 paid, -1 error, -2 cancelled)
 * goes to MainActivity as the AppConstant.postWeacht event.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MtApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MtApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        new RxManager().post(AppConstant.postWeacht, resp.errCode);
        finish();
    }
}
