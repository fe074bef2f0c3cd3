/*
 * Models one received chat message: a timestamp, an integer message type and a ContentBean
 * payload, plus a local animation flag and a list of further ChatEntity objects, so that one
 * instance can carry several messages. ContentBean gathers the fields of every message kind in one
 * class: text, picture, voice, question, command, sender and the speaker flags. For any single
 * message only some of these fields are filled, and the rest keep their defaults. Both classes are
 * plain getter and setter holders with no checks.
 */
package com.ralteto.lqgk.bean;

import java.util.List;

/**onmessager接受的Bean
 */

public class ChatEntity {


    /**
     * The list and Content parts are printed through their own toString, so a filled list expands
     * every child entity, and any grandchildren, into the output. The output omits isstartAnim.
     */
    @Override
    public String toString() {
        return "ChatEntity{" +
                "list=" + list +
                ", Timestamp=" + Timestamp +
                ", MessageType=" + MessageType +
                ", Content=" + Content +
                '}';
    }

    /**
     * Timestamp : 10086
     * MessageType : 0
     */

    private long Timestamp;
    /**
     * MessageType is a bare int code. This class neither checks its range nor maps it to a kind,
     * so the reader of the message decides what each value means.
     */
    private int MessageType;
    private ContentBean Content;
    /**
     * This flag stays false until it is set. It is left out of toString, so it never shows up in
     * logged output.
     */
    private boolean isstartAnim;
    /**
     * This list refers to the same type and is null until it is set. Callers reading it must
     * handle null as well as an empty list.
     */
    private List<ChatEntity> list;
    public List<ChatEntity> getList() {
        return list;
    }

    public void setList(List<ChatEntity> list) {
        this.list = list;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;

    }

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    /**
     * The getter keeps the lowercase field name, isstartAnim, and its setter is setIsstartAnim.
     * Renaming either one changes the bean property name that is derived from it.
     */
    public boolean isstartAnim() {
        return isstartAnim;
    }

    public void setIsstartAnim(boolean isstartAnim) {
        this.isstartAnim = isstartAnim;
    }

    /**
     * One payload type serves every message kind, so check which fields a given message kind fills
     * before you read them.
     */
    public static class ContentBean {
        /**
         * Command : 详见命令编码
         * Sender :
         * Portrait :
         * IsSpeaker : false
         * IsAuthentication : false
         */

        private String Text;
        private String PictureUrl;
        private String AskTips;
        private String AskContent;

        /**
         * Duration is stored as a String, so any numeric use needs parsing by the caller.
         */
        private String Duration;
        private String Content;
        private String VoiceUrl;
        /**
         * Command defaults to the empty string, not null, so it can be compared without a null
         * check. Every other String field in ContentBean starts as null.
         */
        private String Command = "";
        private String Sender;
        private String Portrait;
        private boolean IsSpeaker;
        private boolean IsAuthentication;

        /**
         * isAsk is a plain boolean, unlike the String IsAsk in ChatTextMessageEntity. Its
         * accessors are isAsk and setAsk.
         */
        private boolean isAsk;

        public boolean isAsk() {
            return isAsk;
        }

        public void setAsk(boolean ask) {
            isAsk = ask;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            PictureUrl = pictureUrl;
        }

        public String getAskTips() {
            return AskTips;
        }

        public void setAskTips(String askTips) {
            AskTips = askTips;
        }

        public String getAskContent() {
            return AskContent;
        }

        public void setAskContent(String askContent) {
            AskContent = askContent;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            VoiceUrl = voiceUrl;
        }

        public String getCommand() {
            return Command;
        }

        public void setCommand(String command) {
            Command = command;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getSender() {
            return Sender;
        }

        public void setSender(String Sender) {
            this.Sender = Sender;
        }

        public void setPortrait(String Portrait) {
            this.Portrait = Portrait;
        }

        public String getPortrait() {
            return Portrait;
        }

        public boolean isIsSpeaker() {
            return IsSpeaker;
        }

        public void setIsSpeaker(boolean IsSpeaker) {
            this.IsSpeaker = IsSpeaker;
        }

        public boolean isIsAuthentication() {
            return IsAuthentication;
        }

        public void setIsAuthentication(boolean IsAuthentication) {
            this.IsAuthentication = IsAuthentication;
        }

        /**
         * Prints all thirteen fields, isAsk included, and puts quotes only around the String
         * values.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "Text='" + Text + '\'' +
                    ", PictureUrl='" + PictureUrl + '\'' +
                    ", AskTips='" + AskTips + '\'' +
                    ", AskContent='" + AskContent + '\'' +
                    ", Duration='" + Duration + '\'' +
                    ", Content='" + Content + '\'' +
                    ", VoiceUrl='" + VoiceUrl + '\'' +
                    ", Command='" + Command + '\'' +
                    ", Sender='" + Sender + '\'' +
                    ", Portrait='" + Portrait + '\'' +
                    ", IsSpeaker=" + IsSpeaker +
                    ", IsAuthentication=" + IsAuthentication +
                    ", isAsk=" + isAsk +
                    '}';
        }
    }
}
