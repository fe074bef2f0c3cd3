/*
 * Wraps an image chat message for the IM library in two encodings: a UTF-8 JSON body that encode
 * produces and the byte[] constructor parses, and an Android Parcel that writeToParcel fills and
 * the Parcel constructor reads back when CREATOR calls it. The JSON puts Timestamp and MessageType
 * at the top level and nests the sender details and PictureUrl in an object under the key
 * "Cotnent". Outgoing instances come from obtain, and incoming bytes fill the same string fields,
 * which the getters and setters expose.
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
 * 自定义图片消息
 */
@MessageTag(value = "app:customimage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomImageMessage extends MessageContent {
    final private static String TAG = "CustomImageMessage";

    private String Timestamp;//时间戳
    private String MessageType;//消息类型
    /**
     * Filled only by the byte[] constructor, with the nested object's JSON text. obtain leaves it
     * null, and encode ignores it and rebuilds the nested object from the separate fields.
     */
    private String Cotnent;//图片消息的内容
    private String Sender;//用户名
    private String Portrait;//用户头像
    private String IsSpeaker;//是否是主播
    private String IsAuthentication;
    private String PictureUrl;//图片地址

    /**
     * 构造方法
     */
    public CustomImageMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // expected to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // A malformed body, or one without a "Cotnent" key, throws JSONException inside this
        // block. The exception is only logged, so the instance keeps any fields set before the
        // throw and the rest stay null.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Each has check leaves its field null when the key is absent. optString turns numbers
            // into text, so a MessageType of 1 in the JSON is stored as "1".
            if (jsonObj.has("Timestamp")) {
                setTimestamp(jsonObj.optString("Timestamp"));
            }
            if (jsonObj.has("MessageType")) {
                setMessageType(jsonObj.optString("MessageType"));
            }
            if (jsonObj.has("Cotnent")) {
                setCotnent(jsonObj.optString("Cotnent"));
            }

            // getString coerces the value to text, so this parse works whether "Cotnent" arrives
            // as a nested object, as encode sends it, or as a string holding JSON.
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
            if (contentJsonObj.has("PictureUrl")) {
                setPictureUrl(contentJsonObj.optString("PictureUrl"));
            }
        } catch (JSONException e) {

            RLog.e("CustomImageMessageJSONException", e.toString());
        }
    }

    @Override
    public byte[] encode() {
        // put with a null value removes the key instead of writing it, so null fields are left out
        // of the body and come back null through the has checks when decoded.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Timestamp", Timestamp);
            // The fixed number 1 is written whatever the MessageType field holds, so every decoded
            // copy reads "1".
            jsonObj.put("MessageType", 1);
            JSONObject contentJsonObj = new JSONObject();
            contentJsonObj.put("Sender", Sender);
            contentJsonObj.put("Portrait", Portrait);
            contentJsonObj.put("IsSpeaker", IsSpeaker);
            contentJsonObj.put("IsAuthentication", IsAuthentication);
            contentJsonObj.put("PictureUrl", PictureUrl);
            jsonObj.put("Cotnent", contentJsonObj);
        } catch (JSONException e) {
            // The failure is only logged, and the keys put before it are still encoded below.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding were unsupported.
        return null;
    }

    /**
     * Reads the eight values in exactly the order writeToParcel writes them. A Parcel stores no
     * names, so changing one order without the other shifts later values into the wrong fields.
     */
    public CustomImageMessage(Parcel in) {

        Timestamp = ParcelUtils.readFromParcel(in);
        MessageType = ParcelUtils.readFromParcel(in);
        Sender = ParcelUtils.readFromParcel(in);
        Portrait = ParcelUtils.readFromParcel(in);
        IsSpeaker = ParcelUtils.readFromParcel(in);
        IsAuthentication = ParcelUtils.readFromParcel(in);
        PictureUrl = ParcelUtils.readFromParcel(in);
        Cotnent = ParcelUtils.readFromParcel(in);
    }

    /**
     * Leaves every field null, and obtain fills them through the setters.
     */
    protected CustomImageMessage() {
    }


    /**
     * 给消息赋值。
     *
     * @param sender           名称。
     * @param portrait         头像。
     * @return 新的实例。
     */
    public static CustomImageMessage obtain(String timestamp, String messageType, String sender, String portrait, String isSpeaker, String isAuthentication, String imageurl) {
        // Cotnent is not set, so getCotnent() on this instance returns null. Only a copy decoded
        // from its encoded bytes has that field.
        CustomImageMessage model = new CustomImageMessage();
        model.setTimestamp(timestamp);
        model.setMessageType(messageType);
        model.setIsAuthentication(isAuthentication);
        model.setSender(sender);
        model.setPortrait(portrait);
        model.setIsSpeaker(isSpeaker);
        model.setPictureUrl(imageurl);
        return model;
    }

    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Timestamp);
        ParcelUtils.writeToParcel(dest, MessageType);
        ParcelUtils.writeToParcel(dest, Sender);
        ParcelUtils.writeToParcel(dest, Portrait);
        ParcelUtils.writeToParcel(dest, IsSpeaker);
        ParcelUtils.writeToParcel(dest, IsAuthentication);
        ParcelUtils.writeToParcel(dest, PictureUrl);
        ParcelUtils.writeToParcel(dest, Cotnent);
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel, and it hands the Parcel
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomImageMessage> CREATOR = new Parcelable.Creator<CustomImageMessage>() {

        @Override
        public CustomImageMessage createFromParcel(Parcel source) {
            return new CustomImageMessage(source);
        }

        @Override
        public CustomImageMessage[] newArray(int size) {
            return new CustomImageMessage[size];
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

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }
}
