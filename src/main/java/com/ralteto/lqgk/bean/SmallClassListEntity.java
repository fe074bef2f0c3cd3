/*
 * Holds one question entry, with its id, content, asker id, asker name and date, all as Strings.
 * It also holds a list of the same type, so one instance can wrap a batch of entries. Every field
 * is null until set, and no field is checked.
 */
package com.ralteto.lqgk.bean;

import java.util.List;

public class SmallClassListEntity {

    private String XiaokeAskId;
    private String AskContent;
    private String AskPersonId;
    private String AskPersonName;
    /**
     * AskDate is a String, so sorting entries by date or doing date arithmetic needs parsing
     * first.
     */
    private String AskDate;
    /**
     * The list is null until set, and each nested entry can carry its own list. Nothing here
     * limits the depth of nesting.
     */
    private List<SmallClassListEntity> list;


    public List<SmallClassListEntity> getList() {
        return list;
    }

    public void setList(List<SmallClassListEntity> list) {
        this.list = list;

    }

    public String getXiaokeAskId() {
        return XiaokeAskId;
    }

    public void setXiaokeAskId(String XiaokeAskId) {
        this.XiaokeAskId = XiaokeAskId;
    }

    public String getAskContent() {
        return AskContent;
    }

    public void setAskContent(String AskContent) {
        this.AskContent = AskContent;
    }

    public String getAskPersonId() {
        return AskPersonId;
    }

    public void setAskPersonId(String AskPersonId) {
        this.AskPersonId = AskPersonId;
    }

    public String getAskPersonName() {
        return AskPersonName;
    }

    public void setAskPersonName(String AskPersonName) {
        this.AskPersonName = AskPersonName;
    }

    public String getAskDate() {
        return AskDate;
    }

    public void setAskDate(String AskDate) {
        this.AskDate = AskDate;
    }

}
