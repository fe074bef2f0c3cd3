/*
 * Defines a chat message type, registered under the tag app:customaskquestion, with the same
 * fields and wire formats as the answer message: sender details plus question text, tip text, a
 * voice URL and its duration, all as strings. obtain fills the fields, encode writes them as UTF-8
 * JSON with a nested Cotnent object, and the byte-array constructor parses that JSON back. The
 * Parcel constructor and writeToParcel move eleven strings in a fixed order that the two must
 * share.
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
 * 点播提问的自定义消息(app:customaskquestion)
 */
@MessageTag(value = "app:customaskquestion", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomAnserQuestionMessage extends MessageContent {

    private static final String TAG = "CustomAnserQuestionMessage";

    private String Timestamp;//时间戳
    private String MessageType;//自定义消息类型
    private String Sender;//发送者姓名
    private String Portrait;//发送者头像
    private String IsSpeaker;
    private String IsAuthentication;//认证
    /**
     * Keeps the nested Cotnent JSON text exactly as it was decoded or unparcelled. obtain never
     * sets it, and encode rebuilds the nested object from the other fields without reading it.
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
    public static CustomAnserQuestionMessage obtain(String Timestamp,String MessageType,
                                                    String Sender,String Portrait,String IsSpeaker,String IsAuthentication,
                                                    final String AskTips,final String AskContent,final String VoiceUrl,String Duration){

        // Cotnent is not assigned here, so it stays null until the object is rebuilt from bytes or
        // from a Parcel.
        CustomAnserQuestionMessage model = new CustomAnserQuestionMessage();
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
     * Output shape: {"Timestamp":…,"MessageType":5,"Cotnent":{Sender, Portrait, IsSpeaker,
     * IsAuthentication, AskTips, AskContent, VoiceUrl, Duration}}, encoded as UTF-8.
     */
    @Override
    public byte[] encode() { //将消息内容编码成json，然后转换成byte数组。
        JSONObject jsonObj = new JSONObject();
        try {
            // An org.json put with a null value deletes the key, so unset fields are missing from
            // the JSON rather than written as null.
            jsonObj.put("Timestamp", Timestamp);
            // MessageType is written as the constant number 5, not from the field. When the
            // message is decoded, optString turns that number into the string "5".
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
            // The exception is logged and encoding continues with whatever keys were added before
            // the failure.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8"); //设置编码格式
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only reached if UTF-8 is unsupported, which the Java platform does not allow.
        return null;
    }

    /**
     * Decodes bytes laid out as encode writes them. Each key is copied only when has() finds it,
     * so absent keys leave their fields null.
     */
    public CustomAnserQuestionMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 support is mandatory on every Java platform, so the ignored exception below
            // should not occur.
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
            // optString on a nested object yields its serialized JSON, for example
            // {"AskContent":"q"}, and that text is stored as Cotnent.
            if (jsonObj.has("Cotnent"))
                setCotnent(jsonObj.optString("Cotnent"));

            // Parses the nested text a second time to reach the individual fields. If Cotnent is
            // missing, getString throws, and all the nested fields stay null.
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
            // Decoding stops at the failing step. Values assigned before the error remain, and the
            // rest stay null.
            RLog.e("CustomAnserQuestionMessageJSONException", e.toString());
        }

    }

    /**
     * Must read in the same sequence writeToParcel uses: the six sender fields, then the four
     * question fields, then Cotnent. Any mismatch shifts the values into the wrong fields.
     */
    public CustomAnserQuestionMessage(Parcel in) {//给消息赋值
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
     * Only obtain uses this constructor; it leaves every field null until the setters run.
     */
    protected CustomAnserQuestionMessage() {
    }


    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so this returns zero.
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

        // Written last because the Parcel constructor reads Cotnent last.
        ParcelUtils.writeToParcel(dest, getCotnent());
    }

    /**
     * Rebuilds messages from a Parcel through the Parcel constructor, and makes typed arrays for
     * the Parcelable framework.
     */
    public static final Parcelable.Creator<CustomAnserQuestionMessage> CREATOR = new Parcelable.Creator<CustomAnserQuestionMessage>() {

        @Override
        public CustomAnserQuestionMessage createFromParcel(Parcel source) {
            return new CustomAnserQuestionMessage(source);
        }

        @Override
        public CustomAnserQuestionMessage[] newArray(int size) {
            return new CustomAnserQuestionMessage[size];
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

    public String getIsAuthentication() {
        return IsAuthentication;
    }

    public void setIsAuthentication(String isAuthentication) {
        IsAuthentication = isAuthentication;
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


}
