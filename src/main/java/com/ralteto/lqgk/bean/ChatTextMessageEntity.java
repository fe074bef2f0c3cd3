/*
 * Extends BaseEntity with a message text, an id field (the existing comment links it to private
 * chat), and an ask marker.
 */
package com.ralteto.lqgk.bean;

public class ChatTextMessageEntity extends BaseEntity {

//    消息内容

    private String Text;

//    私聊时，用户与专家的用户id
    private String XiaokeId;

    /**
     * IsAsk is a String, not a boolean, so any true or false test must compare or parse the text.
     */
    private String IsAsk;

    public String getIsAsk() {
        return IsAsk;
    }

    public void setIsAsk(String isAsk) {
        IsAsk = isAsk;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getXiaokeId() {
        return XiaokeId;
    }

    public void setXiaokeId(String xiaokeId) {
        XiaokeId = xiaokeId;
    }
}
