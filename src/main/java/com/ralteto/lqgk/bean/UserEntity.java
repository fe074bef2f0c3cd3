/*
 * Holds a user profile returned by the server, on top of BaseEntity. It covers the id, nickname,
 * portrait, two balances, mobile number and a payment success tip. It also has a teacher flag, a
 * first-time flag, the teacher profile fields, a follower count and a count of unanswered
 * questions. Every String field starts as the empty string except the two balance fields, which
 * start null. Every member is a plain field with a getter and setter, and none is checked.
 */
package com.ralteto.lqgk.bean;

public class UserEntity extends BaseEntity{
    private String UserId ="";
    private String NickName ="" ;
    private String Portrait ="";
    /**
     * The two balance fields are Strings with no default. They need a null check and parsing
     * before any arithmetic.
     */
    private String CurrentBalance;
    private String TotalBalanceIncome;//总的收益
    private String Mobile="";
    /**
     * Tips holds the tip text shown after a payment succeeds. It defaults to the empty string, so
     * an unset tip prints as nothing.
     */
    private String Tips="";// 支付成功的提示语：支付成功，已进入xx专家的一对一答疑中
    private boolean IsTeacher;//是否是专家
    private boolean IsFirstStepOn;//是否第一次
    private String TeacherName="";//专家姓名
    private String TeacherIntro="";//专家简介
    /**
     * FollowCount is an int and defaults to 0, so an unset count reads as zero followers.
     */
    private  int FollowCount;//专家被订阅的次数
    private String QRcodeUrl="";//	专家二维码
    /**
     * NewAskCount defaults to 0, meaning no unanswered questions.
     */
    private int NewAskCount; //未回答的答案数量(消息)
    /**
     * TeacherTags is a single String, and this class does not split it into separate tags.
     */
    private String TeacherTags ="";//专家标签
    private String TeacherRank ="";//专家职位
    private String TeacherPortrait ="";
    private boolean IsAuthentication;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getCurrentBalance() {
        return CurrentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        CurrentBalance = currentBalance;
    }

    public String getTotalBalanceIncome() {
        return TotalBalanceIncome;
    }

    public void setTotalBalanceIncome(String totalBalanceIncome) {
        TotalBalanceIncome = totalBalanceIncome;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    /**
     * These accessors drop the Is prefix (isTeacher and setTeacher), unlike
     * SmallClassSoliveEntity, which keeps it. The JavaBeans property is therefore named teacher.
     */
    public boolean isTeacher() {
        return IsTeacher;
    }

    public void setTeacher(boolean teacher) {
        IsTeacher = teacher;
    }

    public boolean isFirstStepOn() {
        return IsFirstStepOn;
    }

    public void setFirstStepOn(boolean firstStepOn) {
        IsFirstStepOn = firstStepOn;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherIntro() {
        return TeacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        TeacherIntro = teacherIntro;
    }

    public int getFollowCount() {
        return FollowCount;
    }

    public void setFollowCount(int followCount) {
        FollowCount = followCount;
    }

    public String getQRcodeUrl() {
        return QRcodeUrl;
    }

    public void setQRcodeUrl(String QRcodeUrl) {
        this.QRcodeUrl = QRcodeUrl;
    }

    public int getNewAskCount() {
        return NewAskCount;
    }

    public void setNewAskCount(int newAskCount) {
        NewAskCount = newAskCount;
    }

    public String getTeacherTags() {
        return TeacherTags;
    }

    public void setTeacherTags(String teacherTags) {
        TeacherTags = teacherTags;
    }

    public String getTeacherRank() {
        return TeacherRank;
    }

    public void setTeacherRank(String teacherRank) {
        TeacherRank = teacherRank;
    }

    public String getTeacherPortrait() {
        return TeacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        TeacherPortrait = teacherPortrait;
    }

    /**
     * As with isTeacher, the Is prefix is dropped here, so the property is named authentication.
     */
    public boolean isAuthentication() {
        return IsAuthentication;
    }

    public void setAuthentication(boolean authentication) {
        IsAuthentication = authentication;
    }
}
