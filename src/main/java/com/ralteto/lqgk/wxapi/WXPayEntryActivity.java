package com.ralteto.lqgk.wxapi;

import com.jaydenxiao.common.baserx.RxManager;
import com.ralteto.lqgk.app.AppConstant;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat comes back here after a pay request (taken in as WXEntryActivity takes its answer). The
 * result code (0 paid, -1 error, -2 cancelled) goes to MainActivity as the AppConstant.postWeacht
 * event.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        new RxManager().post(AppConstant.postWeacht, resp.errCode);
        finish();
    }
}
