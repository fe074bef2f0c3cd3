/*
 * Defines a chat message type, registered under the tag app:customcommand, that carries a command
 * string together with the sender details and a timestamp. obtain fills the fields and encode
 * writes UTF-8 JSON with Timestamp, MessageType and a nested Cotnent object holding the sender
 * fields and Command. The byte-array constructor parses that JSON back. The Parcel pair moves
 * eight strings in an order that writeToParcel and the Parcel constructor must keep identical.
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
 * 自定义消息：禁言消息 【禁言解禁 自定义消息】(app:customcommand)
 */
@MessageTag(value = "app:customcommand", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomGagMessage extends MessageContent {

    private static final String TAG = "CustomCommendMessage";

    private String Timestamp;//时间戳
    private String MessageType;//自定义消息类型
    private String Sender;//发送者姓名
    private String Portrait;//发送者头像
    private String IsSpeaker;
    private String IsAuthentication;//认证
    /**
     * Holds the nested Cotnent JSON text captured during decoding or unparcelling. encode builds
     * the nested object from the separate fields and never reads this field.
     */
    private String Cotnent;//内容
    /**
     * The value is carried as opaque text: no code here checks or interprets it.
     */
    private String Command;//解禁和禁言的命令

    //构建方法

    /**
     * 传入参数 （自定义消息中必须添加自定义属性）
     */
    public static CustomGagMessage obtain(String Timestamp,String MessageType,
                                                   String Sender,String Portrait,
                                                   String IsSpeaker,String IsAuthentication,
                                                   final String Command){

        // Cotnent is not set here, so it stays null in obtained messages and is sent as null
        // through writeToParcel.
        CustomGagMessage model = new CustomGagMessage();
        model.setTimestamp(Timestamp);
        model.setMessageType(MessageType);
        model.setIsAuthentication(IsAuthentication);

        model.setSender(Sender);
        model.setPortrait(Portrait);
        model.setIsSpeaker(IsSpeaker);

        model.setCommand(Command);
        return model;
    }

    /**
     * Output shape: {"Timestamp":…,"MessageType":…,"Cotnent":{Sender, Portrait, IsSpeaker,
     * IsAuthentication, Command}}, encoded as UTF-8.
     */
    @Override
    public byte[] encode() { //将消息内容编码成json，然后转换成byte数组。
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Timestamp", Timestamp);
            // Unlike the two question message types, this one writes the MessageType field itself,
            // so the receiver gets the string given to obtain. If that string is null, the key is
            // omitted, because org.json's put removes a key whose value is null.
            jsonObj.put("MessageType", MessageType);

            JSONObject jsonCotnent = new JSONObject();
            jsonCotnent.put("Sender", Sender);
            jsonCotnent.put("Portrait", Portrait);
            jsonCotnent.put("IsSpeaker", IsSpeaker);
            jsonCotnent.put("IsAuthentication", IsAuthentication);

            jsonCotnent.put("Command", Command);

            jsonObj.put("Cotnent", jsonCotnent);

        } catch (JSONException e) {
            // A failed put is logged and the partially filled object is still encoded.
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8"); //设置编码格式
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is unavailable, and the Java platform is required to provide it.
        return null;
    }

    /**
     * Parses bytes in the shape encode writes. Each field is copied only when its key is present,
     * so absent keys leave their fields null.
     */
    public CustomGagMessage(byte[] data) {
        String jsonStr = null;

        try {
            // UTF-8 is guaranteed on every Java platform, so the silent catch below should never
            // trigger.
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
            // optString returns the nested object's JSON text, for example {"Command":"x"}, and
            // stores it unchanged as Cotnent.
            if (jsonObj.has("Cotnent"))
                setCotnent(jsonObj.optString("Cotnent"));

            // If Cotnent is missing, getString throws. The catch then logs the error and leaves
            // Sender, Portrait, IsSpeaker, IsAuthentication and Command null.
            JSONObject retCotnentCoder = new JSONObject(jsonObj.getString("Cotnent"));
            if (retCotnentCoder.has("Sender"))
                setSender(retCotnentCoder.optString("Sender"));
            if (retCotnentCoder.has("Portrait"))
                setPortrait(retCotnentCoder.optString("Portrait"));
            if (retCotnentCoder.has("IsSpeaker"))
                setIsSpeaker(retCotnentCoder.optString("IsSpeaker"));
            if (retCotnentCoder.has("IsAuthentication"))
                setIsAuthentication(retCotnentCoder.optString("IsAuthentication"));

            if (retCotnentCoder.has("Command"))
                setCommand(retCotnentCoder.optString("Command"));

        } catch (JSONException e) {
            // An error stops decoding at the failing step, and fields already set keep their
            // values.
            RLog.e("CustomCommendMessageJSONException", e.toString());
        }

    }

    /**
     * Reads Timestamp, MessageType, the four sender fields, Command, then Cotnent. This must
     * mirror writeToParcel exactly, or every later value shifts into the wrong field.
     */
    public CustomGagMessage(Parcel in) {//给消息赋值
        setTimestamp(ParcelUtils.readFromParcel(in));
        setMessageType(ParcelUtils.readFromParcel(in));
        setSender(ParcelUtils.readFromParcel(in));
        setPortrait(ParcelUtils.readFromParcel(in));
        setIsSpeaker(ParcelUtils.readFromParcel(in));
        setIsAuthentication(ParcelUtils.readFromParcel(in));

        setCommand(ParcelUtils.readFromParcel(in));

        setCotnent(ParcelUtils.readFromParcel(in));
    }

    /**
     * Used by obtain before it fills the fields through the setters.
     */
    protected CustomGagMessage() {
    }


    @Override
    public int describeContents() {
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

        // Command goes before Cotnent so that the writes match the order of the reads in the
        // Parcel constructor.
        ParcelUtils.writeToParcel(dest, getCommand());

        ParcelUtils.writeToParcel(dest, getCotnent());
    }

    /**
     * Lets the Parcelable framework rebuild messages through the Parcel constructor and allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<CustomGagMessage> CREATOR = new Parcelable.Creator<CustomGagMessage>() {

        @Override
        public CustomGagMessage createFromParcel(Parcel source) {
            return new CustomGagMessage(source);
        }

        @Override
        public CustomGagMessage[] newArray(int size) {
            return new CustomGagMessage[size];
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

    public String getCommand() { return Command;}

    public void setCommand(String Command) {
        this.Command = Command;
    }
}
