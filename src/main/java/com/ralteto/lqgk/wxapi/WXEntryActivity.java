package com.ralteto.lqgk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaydenxiao.common.baserx.RxManager;
import com.ralteto.lqgk.app.MtApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat comes back here after a login request. A granted login hands its auth code to the login
 * screens as the "loginsuccess" event; any other answer just closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            new RxManager().post("loginsuccess", ((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
