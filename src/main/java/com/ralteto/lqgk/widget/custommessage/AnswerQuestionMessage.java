/*
 * Defines a chat message type, registered under the tag app:customanswermessage, that carries a
 * question, a recorded voice reply and sender details, all held as strings. A message is built
 * with obtain, turned into UTF-8 JSON bytes by encode for sending, and rebuilt from received bytes
 * by the byte-array constructor. The Parcel constructor and writeToParcel carry the same data
 * across process boundaries. The JSON places the sender and answer fields in a nested Cotnent
 * object beside Timestamp and MessageType. The Parcel form writes eleven strings in a fixed order,
 * and both parcel methods must share that order.
 */
package com.ralteto.lqgk.widget.custommessage;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.push.common.ParcelUtils;
import io.rong.push.common.RLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息 【点播回答的自定义消息】(app:customanswermessage)
 */
@MessageTag(value = "app:customanswermessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AnswerQuestionMessage extends MessageContent {

    private static final String TAG = "CustomAnswerMessage";

    private String Timestamp;//时间戳
    private String MessageType;//自定义消息类型
    private String Sender;//发送者姓名
    private String Portrait;//发送者头像
    private String IsSpeaker;
    private String IsAuthentication;//认证
    /**
     * Holds the raw JSON text of the nested Cotnent object, which only the byte-array and Parcel
     * constructors set. encode never reads this field; it rebuilds the nested object from the
     * separate fields instead.
     */
    private String Cotnent;//内容
    private String AskTips;
    private String AskContent ;//提问
    private String VoiceUrl;//回复语音
    private String Duration;//语音时长

    //构建方法

    /**
     * 传入参数 （自定义消息中必须添加自定义属性）
     */
    public static AnswerQuestionMessage obtain(String Timestamp,String MessageType,
                                               String Sender,String Portrait,String IsSpeaker,String IsAuthentication,final String AskTips,final String AskContent,final String VoiceUrl,String Duration){

        // Cotnent is not set here, so an obtained message keeps null in it, and that null is what
        // writeToParcel sends. encode does not depend on it.
        AnswerQuestionMessage model = new AnswerQuestionMessage();
        model.setTimestamp(Timestamp);
        model.setMessageType(MessageType);
        model.setIsAuthentication(IsAuthentication);

        model.setSender(Sender);
        model.setPortrait(Portrait);
        model.setIsSpeaker(IsSpeaker);

        model.setAskTips(AskTips);
        model.setAskContent(AskContent);
        model.setVoiceUrl(VoiceUrl);

        model.setDuration(Duration);

        return model;
    }

    /**
     * Produces {"Timestamp":…,"MessageType":5,"Cotnent":{Sender, Portrait, IsSpeaker,
     * IsAuthentication, AskTips, AskContent, VoiceUrl, Duration}} as UTF-8 bytes.
     */
    @Override
    public byte[] encode() { //将消息内容编码成json，然后转换成byte数组。
        JSONObject jsonObj = new JSONObject();
        try {
            // In org.json, putting a null value removes the key. Any field that is still null is
            // therefore left out of the output, and has() skips it when the message is decoded, so
            // it comes back null.
            jsonObj.put("Timestamp", Timestamp);
            // The type is always written as the number 5, whatever MessageType holds. The decoder
            // reads it with optString, so after a round trip the field holds the string "5".
            jsonObj.put("MessageType", 5);

            JSONObject jsonCotnent = new JSONObject();
            jsonCotnent.put("Sender", Sender);
            jsonCotnent.put("Portrait", Portrait);
            jsonCotnent.put("IsSpeaker", IsSpeaker);
            jsonCotnent.put("IsAuthentication", IsAuthentication);

            jsonCotnent.put("AskTips", AskTips);
            jsonCotnent.put("AskContent", AskContent);
            jsonCotnent.put("VoiceUrl", VoiceUrl);
            jsonCotnent.put("Duration", Duration);

            jsonObj.put("Cotnent", jsonCotnent);

        } catch (JSONException e) {
            // If a put fails, the keys added so far are kept, and the partial object is still
            // encoded below.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8"); //设置编码格式
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is rejected as an encoding, and the Java platform is required to
        // support UTF-8.
        return null;
    }

    /**
     * Parses bytes in the shape that encode writes. Top-level keys are read first. The Cotnent
     * text is then parsed a second time for the nested fields.
     */
    public AnswerQuestionMessage(byte[] data) {
        String jsonStr = null;

        try {
            // Every Java platform must support UTF-8, so the empty catch below is not expected to
            // run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            //将json数据解析成JSONObject对象
            JSONObject jsonObj = new JSONObject(jsonStr);
            //通过JSONObject对象获取相应的数据
            if (jsonObj.has("Timestamp"))
                setTimestamp(jsonObj.optString("Timestamp"));
            if (jsonObj.has("MessageType"))
                setMessageType(jsonObj.optString("MessageType"));
            // optString on a nested object returns that object's JSON text, so this field receives
            // a string such as {"Sender":"a","Duration":"12"}.
            if (jsonObj.has("Cotnent"))
                setCotnent(jsonObj.optString("Cotnent"));

            // getString throws if Cotnent is absent. The catch below then logs the error, and
            // every nested field stays null while the top-level fields already read keep their
            // values.
            JSONObject retCotnentCoder = new JSONObject(jsonObj.getString("Cotnent"));
            if (retCotnentCoder.has("Sender"))
                setSender(retCotnentCoder.optString("Sender"));
            if (retCotnentCoder.has("Portrait"))
                setPortrait(retCotnentCoder.optString("Portrait"));
            if (retCotnentCoder.has("IsSpeaker"))
                setIsSpeaker(retCotnentCoder.optString("IsSpeaker"));
            if (retCotnentCoder.has("IsAuthentication"))
                setIsAuthentication(retCotnentCoder.optString("IsAuthentication"));

            if (retCotnentCoder.has("AskTips"))
                setAskTips(retCotnentCoder.optString("AskTips"));
            if (retCotnentCoder.has("AskContent"))
                setAskContent(retCotnentCoder.optString("AskContent"));
            if (retCotnentCoder.has("VoiceUrl"))
                setVoiceUrl(retCotnentCoder.optString("VoiceUrl"));
            if (retCotnentCoder.has("Duration"))
                setDuration(retCotnentCoder.optString("Duration"));



        } catch (JSONException e) {
            // A parse error ends decoding at the failing step. Fields set before that step keep
            // their values, and the later fields stay null.
            RLog.e("CustomAnswerMessageJSONException", e.toString());
        }

    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, with Cotnent last. If a
     * field is added or moved in one method but not the other, every value after it shifts.
     */
    public AnswerQuestionMessage(Parcel in) {//给消息赋值
        setTimestamp(ParcelUtils.readFromParcel(in));
        setMessageType(ParcelUtils.readFromParcel(in));
        setSender(ParcelUtils.readFromParcel(in));
        setPortrait(ParcelUtils.readFromParcel(in));
        setIsSpeaker(ParcelUtils.readFromParcel(in));
        setIsAuthentication(ParcelUtils.readFromParcel(in));

        setAskTips(ParcelUtils.readFromParcel(in));
        setAskContent(ParcelUtils.readFromParcel(in));
        setVoiceUrl(ParcelUtils.readFromParcel(in));
        setDuration(ParcelUtils.readFromParcel(in));

        setCotnent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Used by obtain, which then fills the fields through the setters.
     */
    protected AnswerQuestionMessage() {
    }


    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is written, so no content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getTimestamp());
        ParcelUtils.writeToParcel(dest, getMessageType());
        ParcelUtils.writeToParcel(dest, getSender());
        ParcelUtils.writeToParcel(dest, getPortrait());
        ParcelUtils.writeToParcel(dest, getIsSpeaker());
        ParcelUtils.writeToParcel(dest, getIsAuthentication());

        ParcelUtils.writeToParcel(dest, getAskTips());
        ParcelUtils.writeToParcel(dest, getAskContent());
        ParcelUtils.writeToParcel(dest, getVoiceUrl());
        ParcelUtils.writeToParcel(dest, getDuration());

        // Cotnent is written last to match the read order in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getCotnent());
    }

    /**
     * Lets a Parcel be turned back into a message through the Parcel constructor, as the
     * Parcelable contract requires.
     */
    public static final Parcelable.Creator<AnswerQuestionMessage> CREATOR = new Parcelable.Creator<AnswerQuestionMessage>() {

        @Override
        public AnswerQuestionMessage createFromParcel(Parcel source) {
            return new AnswerQuestionMessage(source);
        }

        @Override
        public AnswerQuestionMessage[] newArray(int size) {
            return new AnswerQuestionMessage[size];
        }
    };

    public static String getTAG() {
        return TAG;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getMessageType() {
        return MessageType;
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getCotnent() {
        return Cotnent;
    }

    public void setCotnent(String cotnent) {
        Cotnent = cotnent;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getIsSpeaker() {
        return IsSpeaker;
    }

    public void setIsSpeaker(String isSpeaker) {
        IsSpeaker = isSpeaker;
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

    public String getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        VoiceUrl = voiceUrl;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getIsAuthentication() {
        return IsAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        IsAuthentication = isAuthentication;
    }

}
