/*
 * Holds one list entry as plain fields: an id, title, image reference and begin time, all kept as
 * strings, plus an integer join count, each with a getter and a setter.
 */
package com.ralteto.lqgk.bean;

public class XiaoKeListEntity {
    private String XiaoKeId;
    private String Title;
    private String XiaoKeImage;
    private String BeginTime;
    private int JoinCount;
    /**
     * The only constructor takes every field, so an instance can't be built empty. BeginTime is
     * stored exactly as given, with no parsing or format check.
     */
    public XiaoKeListEntity(String xiaoKeId, String title, String xiaoKeImage, String beginTime, int joinCount) {
        XiaoKeId = xiaoKeId;
        Title = title;
        XiaoKeImage = xiaoKeImage;
        BeginTime = beginTime;
        JoinCount = joinCount;
    }



    public String getXiaoKeId() {
        return XiaoKeId;
    }

    public void setXiaoKeId(String xiaoKeId) {
        XiaoKeId = xiaoKeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getXiaoKeImage() {
        return XiaoKeImage;
    }

    public void setXiaoKeImage(String xiaoKeImage) {
        XiaoKeImage = xiaoKeImage;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }
}
