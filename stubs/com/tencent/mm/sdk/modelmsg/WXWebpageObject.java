// Stand-in for the WeChat SDK web-page share object used by widget/SharePopuwindow.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
