/*
 * Models one text message as a timestamp, a message type and a nested Content that holds the text,
 * sender, portrait and two flags kept as strings. Both classes are filled only through their
 * all-argument constructors or their setters. toString on the outer object calls Content.toString,
 * so one log line shows the whole message.
 */
package com.ralteto.lqgk.bean.photo;

public class TextMessageEntity {

    @Override
    public String toString() {
        // Content is appended without quotes, so it prints through its own toString or as null.
        // For Timestamp "t" and MessageType "m" the result begins TextMessageEntity{Timestamp='t',
        // MessageType='m', Content=Content{.
        return "TextMessageEntity{" + "Timestamp='" + Timestamp + '\'' + ", MessageType='" + MessageType + '\'' + ", Content=" + Content + '}';
    }

    private String Timestamp;
    private String MessageType;
    /**
     * The field and the nested type share the name Content. In a declaration's type position the
     * name means the class; elsewhere it refers to the field.
     */
    private Content Content;


    public TextMessageEntity(String timestamp, String messageType, Content content) {
        Timestamp = timestamp;
        MessageType = messageType;
        Content = content;
    }

    public Content getContent() {
        return Content;
    }

    public void setContent(Content content) {
        Content = content;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String MessageType) {
        this.MessageType = MessageType;
    }

    public static class Content {

        @Override
        public String toString() {
            return "Content{" + "Text='" + Text + '\'' + ", Sender='" + Sender + '\'' + ", Portrait='" + Portrait + '\'' + ", IsSpeaker='" + IsSpeaker + '\'' + ", IsAuthentication='" + IsAuthentication + '\'' + '}';
        }

        public Content(String text, String sender, String portrait, String isSpeaker, String isAuthentication) {
            Text = text;
            Sender = sender;
            Portrait = portrait;
            IsSpeaker = isSpeaker;
            IsAuthentication = isAuthentication;
        }

        private String Text;
        private String Sender;
        private String Portrait;
        /**
         * IsSpeaker and IsAuthentication are strings, not booleans, so callers compare their text
         * rather than test them directly.
         */
        private String IsSpeaker;
        private String IsAuthentication;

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

        public String getPortrait() {
            return Portrait;
        }

        public void setPortrait(String Portrait) {
            this.Portrait = Portrait;
        }

        public String getIsSpeaker() {
            return IsSpeaker;
        }

        public void setIsSpeaker(String IsSpeaker) {
            this.IsSpeaker = IsSpeaker;
        }

        public String getIsAuthentication() {
            return IsAuthentication;
        }

        public void setIsAuthentication(String IsAuthentication) {
            this.IsAuthentication = IsAuthentication;
        }
    }
}
