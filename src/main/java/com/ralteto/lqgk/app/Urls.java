/*
 * Holds the server addresses as string constants: an API base, a hybrid web page base and a static
 * resource base, each in a test, production and development variant, plus relative endpoint paths.
 * The endpoint paths have no leading slash and the API bases end with a slash, so a request
 * address is formed by appending a path to one of the HTTP_BASE_URL values. The resource bases
 * have no trailing slash. This class holds no state and does not pick the active environment.
 */
package com.ralteto.lqgk.app;

public class Urls {

    /**
     * The trailing slash is what lets a path be appended directly; for example, this base followed
     * by SENDCODE ends in Rushng/Common/SendCode with exactly one slash between the parts.
     */
    public static final String HTTP_BASE_URL_CS = "http://testapi.app.example/";         //测试

    /**
     * 发送验证码
     */
    public static final String SENDCODE = "Rushng/Common/SendCode";

    /**
     * 手机登录验证
     */
    public static final String MOBILELOGIN = "Rushng/Pass/MobileLogin";

    /**
     * validation phone
     */
    public static final String BindingMobile = "Rushng/Common/BindingMobile";


    /**
     * 游客身份登录
     */
    public static final String VisitorLogin = "Rushng/Pass/VisitorLogin";

    /**
     * 微信登录
     */

    public static final String WeChatLogin = "Rushng/Pass/WeChatLogin";


    /*小课直播
     * */
    public static final String GetSmallClassSolive = "Rushng/Xiaoke/GetXiaokeHomeInfo";

    /*消息接口
    *ReceiveChatTextMessage
    * */
    public static final String ReceiveChatTextMessage = "Rushng/Xiaoke/ReceiveChatTextMessage";

    /*消息接口
   *ReceiveCommand
   * */
    public static final String ReceiveCommand = "Rushng/Xiaoke/ReceiveCommand";
    /*语音消息
  *ReceiveChatVoiceMessage
  * */
    public static final String ReceiveChatVoiceMessage = "Rushng/Xiaoke/ReceiveChatVoiceMessage";
    /*图片消息
*ReceiveChatPictureMessage
* */
    public static final String ReceiveChatPictureMessage = "Rushng/Xiaoke/ReceiveChatPictureMessage";

    /*是否认证和认证身份
     * */
    public static final String CheckIsSpeaker = "Rushng/Xiaoke/CheckIsSpeaker";


    /*获取目前填写问题
     * */
    public static final String GetXiaokeAskList = "Rushng/Xiaoke/GetXiaokeAskList";

    /*回复答案
     * */
    public static final String ToAnswer = "Rushng/Xiaoke/ToAnswer";


    /*忽略当前问题
     * */
    public static final String NeglectSmallClassAsk = "Rushng/Xiaoke/IgnoreAsk";

    /*聊天记录已结束
    *GetChatMessageByDone
    * */
    public static final String GetChatMessageByDone = "Rushng/Xiaoke/GetChatMessageByDone";

    /*聊天记录进行中
   *GetChatMessageByDoing
   * */
    public static final String GetChatMessageByDoing = "Rushng/Xiaoke/GetChatMessageByDoing";


    /*验证token
  * */
    public static final String VerifyAccessToken = "Rushng/Authorize/VerifyAccessToken";



    /*重新获取token
 *VerifyRefreshToken
* */
    public static final String VerifyRefreshToken = "Rushng/Authorize/VerifyRefreshToken";


    /*获取最新版本
     * */
    public static final String GetLatestAppVersion = "Rushng/Common/GetLatestAppVersion";


    /*上传图片
  *UploadFile
  * */
    public static final String UploadFile = "Rushng/Common/UploadFile";

    /*个人主页
   *GetUserHomeInfo
   * */
    public static final String GetUserHomeInfo = "Rushng/User/GetUserHomeInfo";


    /*收藏
* */
    public static final String TOFavorite = "Rushng/Common/ToFavorite";


    /*支持的域名*/
    public static final String SupportedDomains = "Rushng/Common/SupportedDomains";

    /*答疑开通*/
    public static final String CreateCoterieSubscribeOrder = "Rushng/PaymentTest/CreateCoterieSubscribeOrder";

    /*小课内容*/
    public static final String GetXiaokeList = "Rushng/Coterie/GetXiaokeList";

    /*创建小课动态
    *CreateCoterieDynamic */
    public static final String CreateCoterieDynamic = "Rushng/Coterie/CreateCoterieDynamic";



    /*首页接口
    */
    /*快讯列表*/
    public static final String kuaixun = "kuaixun/index";
    /**
     * Each lower-case constant in these pairs differs from its capitalised partner only in letter
     * case. They are separate strings, so editing one leaves the other unchanged. Unlike most
     * paths here, these have no Rushng prefix.
     */
    public static final String KuaiXun = "KuaiXun/Index";
    /*动态*/
    public static final String moments = "moments/index";
    public static final String Moments = "Moments/Index";
    /*大数据*/
    public static final String bigdata = "bigdata/Index";
    public static final String BigData = "BigData/Index";
    /*用户*/
    public static final String use = "user/index";
    public static final String Use = "User/Index";



    /**
     * Only the production bases use https; the test and development bases use plain http.
     */
    public static final String HTTP_BASE_URL_ZS = "https://api.app.example/";     //正式

    /**
     * This development base and the test base above share the same path layout, so switching
     * environments only swaps the base and keeps every endpoint path.
     */
    public static final String HTTP_BASE_URL_KF = "http://devapi.app.example/";         //测试/开发1

    /*h5地址*/
    public static final String WEB_HTTP_BASE_URL_CS = "http://testhybrid.app.example/";      //测试
    /**
     * The web bases follow the same test, production and development split as the API bases, and
     * each ends with a slash.
     */
    public static final String WEB_HTTP_BASE_URL_ZS = "https://hybridh5.app.example/";     //正式
    public static final String WEB_HTTP_BASE_URL_KF = "http://devhybrid.app.example/";         //测试/开发1

    /*静态资源地址*/
    public static final String HTTP_RESOURCE_URL_CS = "http://testapi.app.example";      //测试
    /**
     * Resource bases lack the trailing slash, so any path appended to them must bring its own
     * leading slash.
     */
    public static final String HTTP_RESOURCE_URL_ZS = "https://api.app.example";     //正式
    public static final String HTTP_RESOURCE_URL_KF = "http://devapi.app.example";         //测试/开发1


    /**
     * PushUrl, like the home list paths, sits outside the Rushng prefix that most endpoints share.
     */
    public static final String PushUrl = "dispatch/push";
    /*红包*/
    public static final String RedPacket = "Rushng/Xiaoke/RedPacket";

    /*红包排行榜*/
    public static final String GetRedPacketRankingList = "Rushng/Xiaoke/GetRedPacketRankingList";

}
