// Stand-in for the WeChat SDK factory: no WeChat app on this machine, so the stand-in plays the app's part.
// A sign-in request comes back at once to <package>.wxapi.WXEntryActivity with a fresh auth code
// "<account>.<one-time part>", the account being the WeChat user signed in on this device; a pay request
// comes back to <package>.wxapi.WXPayEntryActivity unpaid (-2) unless a test called setPayResultForTest;
// share requests are accepted and kept in lastShareReq.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_RESP = "wxapi_resp";
    private static int payResult = -2;
    public static volatile SendMessageToWX.Req lastShareReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    /** Only tests call this: the answer every later pay request gets (0 paid, -2 cancelled). */
    public static void setPayResultForTest(int errCode) {
        payResult = errCode;
    }

    private static class Api implements IWXAPI {
        private final Context context;
        // The WeChat user signed in on this device, made anew with each API (each app start).
        private final String account = UUID.randomUUID().toString().replace("-", "");

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendMessageToWX.Req) {
                lastShareReq = (SendMessageToWX.Req) req;
                return true;
            }
            BaseResp resp;
            String activity;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = ((SendAuth.Req) req).state;
                auth.code = account + "." + UUID.randomUUID().toString().replace("-", "");
                resp = auth;
                activity = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.prepayId = ((PayReq) req).prepayId;
                pay.errCode = payResult;
                resp = pay;
                activity = ".wxapi.WXPayEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_RESP, resp);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = intent == null ? null : (BaseResp) intent.getSerializableExtra(EXTRA_RESP);
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
