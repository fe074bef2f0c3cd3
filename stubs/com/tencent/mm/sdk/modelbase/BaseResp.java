// Stand-in for the WeChat SDK answer base: the stand-in app hands answers back inside an Intent (Serializable).
package com.tencent.mm.sdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    public int errCode;
    public String errStr;
    public String transaction;
}
