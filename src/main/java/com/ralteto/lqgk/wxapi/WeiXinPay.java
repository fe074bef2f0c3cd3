/*
 * Keeps one instance, made on first use, and sends the server's order fields to WeChat as a PayReq
 * through MtApplication.api.
 */
package com.ralteto.lqgk.wxapi;

import android.content.Context;

import com.ralteto.lqgk.app.MtApplication;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Hands the pay order the server made (PayEntity.PaymentParam) to WeChat. The answer comes back
 * to WXPayEntryActivity.
 */
public class WeiXinPay {

    private static WeiXinPay instance = null;
    public static WeiXinPay getInstance() {
        if (instance == null) {
            instance = new WeiXinPay();
        }
        return instance;
    }

    public void payForWX(Context context, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // WeChat's app-pay protocol fixes this value; the server's sign covers it and the other
        // fields, so none may change here.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        MtApplication.api.sendReq(req);
    }
}
