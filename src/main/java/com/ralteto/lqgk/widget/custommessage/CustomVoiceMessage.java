/*
 * Converts a custom voice message between the IM library's two forms: a UTF-8 JSON body written by
 * encode and parsed by the byte[] constructor, and an Android Parcel written by writeToParcel and
 * read by the Parcel constructor that CREATOR calls. The JSON keeps Timestamp and MessageType at
 * the top level and nests the sender fields, VoiceUrl, Duration and Text under "Cotnent". encode
 * sends the MessageType field as it was set. obtain builds outgoing instances, and both paths fill
 * the same string fields behind the getters and setters.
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
 * 自定义语音消息
 */
@MessageTag(value = "app:customvoice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomVoiceMessage extends MessageContent {
    final private static String TAG = "CustomVoiceMessage";

    private String Timestamp;//时间戳
    private String MessageType;//消息类型
    /**
     * obtain sets this to the same text as Text, but the byte[] constructor sets it to the whole
     * nested object's JSON text, so its value depends on how the instance was made. encode never
     * writes it.
     */
    private String Cotnent;//消息内容
    private String Sender;//用户名
    private String Portrait;//用户头像
    private String IsSpeaker;//是否是主播
    private String IsAuthentication;
    private String VoiceUrl;//音频地址
    /**
     * Kept as text: optString turns a numeric Duration such as 15 into "15", and encode then sends
     * it back as the string "15".
     */
    private String Duration;//音频时长
    private String Text;

    /**
     * 构造方法
     */
    public CustomVoiceMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 support is required on every Java platform, so this catch should not trigger.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // A malformed body or a missing "Cotnent" key throws JSONException inside this block. The
        // exception is only logged, leaving fields set before it in place and the rest null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("Timestamp")) {
                setTimestamp(jsonObj.optString("Timestamp"));
            }
            if (jsonObj.has("MessageType")) {
                setMessageType(jsonObj.optString("MessageType"));
            }
            if (jsonObj.has("Cotnent")) {
                setCotnent(jsonObj.optString("Cotnent"));
            }

            // getString coerces the value to text, so both the nested object that encode writes
            // and a string holding JSON parse here.
            JSONObject contentJsonObj = new JSONObject(jsonObj.getString("Cotnent"));
            if (contentJsonObj.has("Sender")) {
                setSender(contentJsonObj.optString("Sender"));
            }
            if (contentJsonObj.has("Portrait")) {
                setPortrait(contentJsonObj.optString("Portrait"));
            }
            if (contentJsonObj.has("IsSpeaker")) {
                setIsSpeaker(contentJsonObj.optString("IsSpeaker"));
            }
            if (contentJsonObj.has("IsAuthentication")) {
                setIsAuthentication(contentJsonObj.optString("IsAuthentication"));
            }
            if (contentJsonObj.has("VoiceUrl")) {
                setVoiceUrl(contentJsonObj.optString("VoiceUrl"));
            }
            if (contentJsonObj.has("Duration")) {
                setDuration(contentJsonObj.optString("Duration"));
            }
            if (contentJsonObj.has("Text")) {
                setText(contentJsonObj.optString("Text"));
            }
        } catch (JSONException e) {

            RLog.e("CustomVoiceMessageJSONException", e.toString());
        }

    }

    @Override
    public byte[] encode() {
        // Any null field is left out, because put with a null value removes the key, and decoding
        // then leaves that field null.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Timestamp", Timestamp);
            // The field is sent as a string, just as it was set. If it is null, the key is absent
            // and a decoded copy's MessageType stays null.
            jsonObj.put("MessageType", MessageType);
            JSONObject contentJsonObj = new JSONObject();
            contentJsonObj.put("Sender", Sender);
            contentJsonObj.put("Portrait", Portrait);
            contentJsonObj.put("IsSpeaker", IsSpeaker);
            contentJsonObj.put("IsAuthentication", IsAuthentication);
            contentJsonObj.put("VoiceUrl", VoiceUrl);
            // Text carries the cotnent argument given to obtain, so that text reaches the receiver
            // here rather than under its own key.
            contentJsonObj.put("Text", Text);
            contentJsonObj.put("Duration", Duration);
            jsonObj.put("Cotnent", contentJsonObj);
        } catch (JSONException e) {
            // The failure is only logged, and keys added before it are still encoded.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only when the UTF-8 conversion throws.
        return null;
    }

    /**
     * Reads the ten values in the same sequence writeToParcel writes them, with Cotnent before
     * Text. Values in a Parcel have no names, so a change to one order must be made in the other.
     */
    public CustomVoiceMessage(Parcel in) {

        Timestamp = ParcelUtils.readFromParcel(in);
        MessageType = ParcelUtils.readFromParcel(in);
        Sender = ParcelUtils.readFromParcel(in);
        Portrait = ParcelUtils.readFromParcel(in);
        IsSpeaker = ParcelUtils.readFromParcel(in);
        IsAuthentication = ParcelUtils.readFromParcel(in);
        VoiceUrl = ParcelUtils.readFromParcel(in);
        Duration = ParcelUtils.readFromParcel(in);
        Cotnent = ParcelUtils.readFromParcel(in);
        Text = ParcelUtils.readFromParcel(in);

    }

    /**
     * Starts with every field null, and obtain fills them through the setters.
     */
    protected CustomVoiceMessage() {
    }

    /**
     * 给消息赋值。
     *
     * @param sender           名称。
     * @param portrait         头像。
     * @return 新的实例。
     */
    public static CustomVoiceMessage obtain(String cotnent, String timestamp, String messageType, String sender, String portrait, String isSpeaker, String isAuthentication, String voiceUrl, String duration) {
        // The parameters are all positional strings, with cotnent first and timestamp second, so a
        // misordered call still compiles and puts values in the wrong fields.
        CustomVoiceMessage model = new CustomVoiceMessage();
        model.setTimestamp(timestamp);
        model.setMessageType(messageType);
        model.setIsAuthentication(isAuthentication);
        model.setSender(sender);
        model.setPortrait(portrait);
        model.setIsSpeaker(isSpeaker);
        model.setVoiceUrl(voiceUrl);
        model.setDuration(duration);
        // cotnent fills both Cotnent and Text. After encode and decode, the receiver's Text equals
        // it, while its Cotnent holds the nested JSON text instead; for example, obtain("hi", ...)
        // gives Text "hi" on both sides.
        model.setCotnent(cotnent);
        model.setText(cotnent);
        return model;
    }

    public int describeContents() {
        // No file descriptors go into the parcel, so no content flags are set.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Timestamp);
        ParcelUtils.writeToParcel(dest, MessageType);
        ParcelUtils.writeToParcel(dest, Sender);
        ParcelUtils.writeToParcel(dest, Portrait);
        ParcelUtils.writeToParcel(dest, IsSpeaker);
        ParcelUtils.writeToParcel(dest, IsAuthentication);
        ParcelUtils.writeToParcel(dest, VoiceUrl);
        ParcelUtils.writeToParcel(dest, Duration);
        ParcelUtils.writeToParcel(dest, Cotnent);
        ParcelUtils.writeToParcel(dest, Text);

    }

    /**
     * Android reads this static field to recreate instances from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CustomVoiceMessage> CREATOR = new Parcelable.Creator<CustomVoiceMessage>() {

        @Override
        public CustomVoiceMessage createFromParcel(Parcel source) {
            return new CustomVoiceMessage(source);
        }

        @Override
        public CustomVoiceMessage[] newArray(int size) {
            return new CustomVoiceMessage[size];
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

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
