// Stand-in for the WeChat SDK request base used by the app's sign-in, share and pay requests.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
