/*
 * Popup that slides in from the bottom and shares a web page to WeChat, either to a chat or to the
 * timeline. Callers set the title, content, page address and an optional picture or logo address
 * through the setters before a button is tapped. Each button first checks that WeChat is
 * installed. WeatShare then builds the page message on the calling thread and finishes it on a new
 * thread, which makes the thumbnail and sends the request through MtApplication.api. Without
 * WeChat, only a toast is shown.
 */
package com.ralteto.lqgk.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.OnClick;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ralteto.lqgk.R;
import com.ralteto.lqgk.app.MtApplication;
import com.ralteto.lqgk.utils.BitmapHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.List;

public class SharePopuwindow extends LocalPopuwindow {
    /**********************************微信分享******************************************/
    private final int SHARE_SUCCESS = 4;//分享成功
    private final int SHARE_ERROR = 5;//分享失败
    private final int SAHRE_CANCLE = 6;//分享取消
    /**
     * Codes passed to WeatShare to choose the scene: WEAT_SHARE (2) selects a chat session and
     * WEAT_FRIEND (3) selects the timeline.
     */
    private int WEAT_SHARE = 2;//朋友
    private int WEAT_FRIEND = 3;//朋友圈
    private String shareTitle = "";//标题
    private String shareContent = "";//内容
    private String shareUrl = "";//分享地址
    private String shareLoGoUrl = "";//分享的logo的地址
    Bitmap bitmap;//分享的图片
    Bitmap bitmap1 = null;

    public SharePopuwindow(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getPopuwindowLayout() {
        return R.layout.share_popup_menu;
    }

    @Override
    public void initData() {

    }

    @Override
    public Animation getInAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    public Animation getOutAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    /**
     * The buttons set this to 1 or 2; mhandle checks it before showing the success toast.
     */
    private int type = -1;

    @OnClick(R.id.Weat_favaite)
    void Weat_favaite() {
        // The favourite button maps to WEAT_FRIEND and so posts to the timeline; Weat_share below
        // maps to WEAT_SHARE, a chat session.
        type = 2;
        if (isWeixinAvilible(getContext())){
            WeatShare(WEAT_FRIEND);
        }
        else {
            ToastUitl.showShort("未安装微信");
        }
    }

    @OnClick(R.id.Weat_share)
    void Weat_share() {
        type = 1;
        if (isWeixinAvilible(getContext())){
            WeatShare(WEAT_SHARE);
        }
        else {
            ToastUitl.showShort("未安装微信");
        }
    }

    /**
     * 微信分享网页
     * @param type 分享类型，朋友圈或好友
     */
    private void WeatShare(final int type) {
        ToastUitl.showShort("正在分享，请稍后");

        /*分享朋友或朋友圈*/
        WXWebpageObject webpage = new WXWebpageObject();
        // URL, title and description are read at tap time, so setter calls made afterwards do not
        // change a share already under way.
        webpage.webpageUrl = shareUrl;

        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        /*新开辟一个线程(方法)  用于编辑 图片信息以及分享事宜*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The picture given to setShareBitMap, else the logo from its address, is scaled
                // to a 120x120 thumbnail whatever its source size.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap != null ? bitmap : BitmapHelper.GetLocalOrNetBitmap(shareLoGoUrl), 120, 120, true);
                msg.thumbData = BitmapHelper.bmpToByteArray(thumb, true);

                SendMessageToWX.Req reg = new SendMessageToWX.Req();
                // The transaction tag is "webpage" followed by the current millisecond clock, so
                // requests sent in different milliseconds get distinct tags.
                reg.transaction = buildTransaction("webpage");
                reg.message = msg;
                // Any other type leaves scene unassigned; only the two button handlers call this
                // method, passing WEAT_SHARE or WEAT_FRIEND.
                if (type == WEAT_SHARE) {
                    reg.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (type == WEAT_FRIEND) {
                    reg.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                MtApplication.api.sendReq(reg);
            }
        }).start();

    }


    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareLoGoUrl(String shareLoGoUrl) {
        this.shareLoGoUrl = shareLoGoUrl;
    }

    /**
     * 设置分享的图片
     */
    public void setShareBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * 设置分享的内容
     */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * 设置分享的标题
     */
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareLoGoUrl() {
        return shareLoGoUrl;
    }

    /**
     * 判断 用户是否安装微信客户端
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // Scans every installed package for the WeChat package name: it returns true at the first
        // match and false when nothing matches or the list is null.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Turns share-result codes into toasts: SHARE_SUCCESS shows a success toast unless type is 4,
     * SHARE_ERROR shows a failure toast, and other codes, SAHRE_CANCLE included, show nothing.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_SUCCESS:
                    if (type != 4) {
                        ToastUitl.showShort("分享成功");
                    }
                    break;
                case SHARE_ERROR:
                    ToastUitl.showShort("分享失败");
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
