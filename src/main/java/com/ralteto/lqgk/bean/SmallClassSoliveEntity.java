/*
 * Holds the home data of one Xiaoke session, on top of BaseEntity. This covers its id, title,
 * intro, start time and timestamp, its status and join count, and a set of boolean flags. It also
 * holds room and token strings for chat, the current user's id, nickname and portrait, and the
 * teacher's id, name, portrait, rank and intro. Every member is a plain field with a getter and
 * setter, so any rule linking the flags lives in the code that reads them. Strings start null and
 * booleans start false.
 */
package com.ralteto.lqgk.bean;

public class SmallClassSoliveEntity extends BaseEntity{


    /**
     * IsEnable : 是否开启回答问题功能 true开启
     * IsMute : 是否禁言，true禁言
     */

    private String AppKey;
    private String XiaokeId;
    private String XiaokeTitle;
    private String XiaokeIntro;
    private String BeginTime;
    /**
     * Timestamp is a long and BeginTime is a String. They are stored separately, and nothing here
     * keeps the two consistent.
     */
    private long Timestamp;
    /**
     * XiaokeStatus is an int code, with no range check and no named values in this class.
     */
    private int XiaokeStatus;
    /**
     * JoinCount is a String, so it must be parsed before any comparison or arithmetic.
     */
    private String JoinCount;
    private boolean IsFavorite;
    private boolean IsSpeaker;
    private boolean Purchased;
    /**
     * Per the comment above, IsEnable being true means question answering is on. It starts false,
     * so an instance that is never set keeps answering off.
     */
    private boolean IsEnable;
    /**
     * Per the comment above, IsMute being true means muted. Its default is false.
     */
    private boolean IsMute;
    private String ChatRoomId;
    private String RongToken;
    private String UserId;
    private String UserNickName;
    private String UserPortrait;
    private String TeacherId;
    private String TeacherName;
    private String TeacherPortrait;
    private String TeacherRank;
    private String TeacherIntro;
    private boolean IsAuthentication;
    /**
     * IsSign, like the other flags, defaults to false and has no link to any other field.
     */
    private boolean IsSign;

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }

    public String getXiaokeId() {
        return XiaokeId;
    }

    public void setXiaokeId(String XiaokeId) {
        this.XiaokeId = XiaokeId;
    }

    public String getXiaokeTitle() {
        return XiaokeTitle;
    }

    public void setXiaokeTitle(String XiaokeTitle) {
        this.XiaokeTitle = XiaokeTitle;
    }

    public String getXiaokeIntro() {
        return XiaokeIntro;
    }

    public void setXiaokeIntro(String XiaokeIntro) {
        this.XiaokeIntro = XiaokeIntro;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String BeginTime) {
        this.BeginTime = BeginTime;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public int getXiaokeStatus() {
        return XiaokeStatus;
    }

    public void setXiaokeStatus(int XiaokeStatus) {
        this.XiaokeStatus = XiaokeStatus;
    }

    public String getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(String JoinCount) {
        this.JoinCount = JoinCount;
    }

    /**
     * The boolean getters add an is prefix to names that already start with Is, which gives
     * isIsFavorite. Renaming them changes the JavaBeans property name that is derived from them.
     */
    public boolean isIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean IsFavorite) {
        this.IsFavorite = IsFavorite;
    }

    public boolean isIsSpeaker() {
        return IsSpeaker;
    }

    public void setIsSpeaker(boolean IsSpeaker) {
        this.IsSpeaker = IsSpeaker;
    }

    /**
     * Purchased has no Is prefix, so its getter is just isPurchased.
     */
    public boolean isPurchased() {
        return Purchased;
    }

    public void setPurchased(boolean Purchased) {
        this.Purchased = Purchased;
    }

    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean IsEnable) {
        this.IsEnable = IsEnable;
    }

    public boolean isIsMute() {
        return IsMute;
    }

    public void setIsMute(boolean IsMute) {
        this.IsMute = IsMute;
    }

    public String getChatRoomId() {
        return ChatRoomId;
    }

    public void setChatRoomId(String ChatRoomId) {
        this.ChatRoomId = ChatRoomId;
    }

    public String getRongToken() {
        return RongToken;
    }

    public void setRongToken(String RongToken) {
        this.RongToken = RongToken;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getUserPortrait() {
        return UserPortrait;
    }

    public void setUserPortrait(String UserPortrait) {
        this.UserPortrait = UserPortrait;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getTeacherPortrait() {
        return TeacherPortrait;
    }

    public void setTeacherPortrait(String TeacherPortrait) {
        this.TeacherPortrait = TeacherPortrait;
    }

    public String getTeacherRank() {
        return TeacherRank;
    }

    public void setTeacherRank(String TeacherRank) {
        this.TeacherRank = TeacherRank;
    }

    public String getTeacherIntro() {
        return TeacherIntro;
    }

    public void setTeacherIntro(String TeacherIntro) {
        this.TeacherIntro = TeacherIntro;
    }

    public boolean isIsAuthentication() {
        return IsAuthentication;
    }

    public void setIsAuthentication(boolean IsAuthentication) {
        this.IsAuthentication = IsAuthentication;
    }

    public boolean isIsSign() {
        return IsSign;
    }

    public void setIsSign(boolean IsSign) {
        this.IsSign = IsSign;
    }
}
