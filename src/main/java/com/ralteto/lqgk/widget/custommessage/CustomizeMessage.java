/*
 * Defines a custom chat message that moves between three forms: UTF-8 JSON bytes for the IM
 * library, an Android Parcel, and string fields filled through obtain or the setters. encode
 * writes Timestamp and MessageType at the top level and nests sender, portrait, speaker,
 * authentication, text and ask values in a "Cotnent" object. The byte constructor reads that same
 * two-level layout back. The Parcel constructor and writeToParcel exchange nine values by
 * position, so their order must stay identical.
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

@MessageTag(value = "app:customtext", flag = MessageTag.ISCOUNTED)  //flag不为  MessageTag.NONE 才参与这条消息的store与计数
public class CustomizeMessage extends MessageContent {

    /**
     * Prefix for log lines; the JSON failure log appends "JSONException" directly to it, giving
     * "CustomTextMessageJSONException".
     */
    private static final String TAG = "CustomTextMessage";

    // 属性
    private String Sender;
    /**
     * All values are kept as strings, flags included. Cotnent holds the raw nested JSON text when
     * a message was decoded, but obtain never sets it.
     */
    private String IsSpeaker, Portrait,IsAuthentication,Timestamp,MessageType,Cotnent,Text,IsAsk;


    /**
     * Rebuilds a message from encode-style bytes. Each field is set only when its key is present,
     * so absent keys leave the field null.
     */
    public CustomizeMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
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
            // The nested object is parsed again from the "Cotnent" value. If that key is absent,
            // getString throws, the catch below logs it, and Timestamp and MessageType stay set
            // while every nested field stays null.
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
            if (contentJsonObj.has("Text")) {
                setText(contentJsonObj.optString("Text"));
            }
            if (contentJsonObj.has("IsAsk")) {
                setIsAsk(contentJsonObj.optString("IsAsk"));
            }

        } catch (JSONException e) {
            RLog.e(TAG + "JSONException", e.toString());
        }
    }


    /**
     * Builds an outgoing message from separate values; Cotnent is left null because encode
     * rebuilds the nested object from the fields.
     */
    public static CustomizeMessage obtain(String Timestamp, String MessageType, String Sender, String Portrait, String IsSpeaker, String IsAuthentication,String Text,String isask) {
        CustomizeMessage model = new CustomizeMessage();
        model.setTimestamp(Timestamp);
        model.setMessageType(MessageType);
        model.setIsAuthentication(IsAuthentication);
        model.setSender(Sender);
        model.setPortrait(Portrait);
        model.setIsSpeaker(IsSpeaker);
        model.setText(Text);
        model.setIsAsk(isask);
        return model;
    }


    /**
     * Used only by obtain, so callers outside the package or subclasses go through obtain or the
     * two decoding constructors.
     */
    protected CustomizeMessage() {
    }


    @Override
    public byte[] encode() {
        // A failed put is only logged, so encode may still return JSON that lacks some keys.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("Timestamp", Timestamp);
            jsonObj.put("MessageType", MessageType);

            JSONObject contentJsonObj= new JSONObject();
            contentJsonObj.put("Sender", Sender);
            contentJsonObj.put("Portrait", Portrait);
            contentJsonObj.put("IsSpeaker", IsSpeaker);
            contentJsonObj.put("IsAuthentication", IsAuthentication);
            // Timestamp and MessageType are written twice, at the top level and inside the nested
            // object; the decoder reads only the top-level copies.
            contentJsonObj.put("Timestamp", Timestamp);
            contentJsonObj.put("MessageType", MessageType);
            contentJsonObj.put("Text", Text);
            contentJsonObj.put("IsAsk", IsAsk);



            // The stored Cotnent string is not used here; the nested object is always rebuilt from
            // the current fields.
            jsonObj.put("Cotnent", contentJsonObj);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws, in which case callers get null instead of bytes.
        return null;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; swapping any two lines here or
     * there would load each value into the wrong field.
     */
    public CustomizeMessage(Parcel in) {
        setTimestamp(ParcelUtils.readFromParcel(in));
        setMessageType(ParcelUtils.readFromParcel(in));
        setSender(ParcelUtils.readFromParcel(in));
        setPortrait(ParcelUtils.readFromParcel(in));
        setIsSpeaker(ParcelUtils.readFromParcel(in));
        setIsAuthentication(ParcelUtils.readFromParcel(in));
        setText(ParcelUtils.readFromParcel(in));
        setIsAsk(ParcelUtils.readFromParcel(in));
        setCotnent(ParcelUtils.readFromParcel(in));
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: Timestamp, MessageType, Sender, Portrait, IsSpeaker, IsAuthentication, Text,
        // IsAsk, Cotnent. It must match the Parcel constructor.
        ParcelUtils.writeToParcel(dest, Timestamp);
        ParcelUtils.writeToParcel(dest, MessageType);
        ParcelUtils.writeToParcel(dest, Sender);
        ParcelUtils.writeToParcel(dest, Portrait);
        ParcelUtils.writeToParcel(dest, IsSpeaker);
        ParcelUtils.writeToParcel(dest, IsAuthentication);
        ParcelUtils.writeToParcel(dest, Text);
        ParcelUtils.writeToParcel(dest, IsAsk);
        ParcelUtils.writeToParcel(dest, Cotnent);
    }

    /**
     * Required by Parcelable so Android can recreate messages and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {
        @Override
        public CustomizeMessage createFromParcel(Parcel source) {
            return new CustomizeMessage(source);
        }

        @Override
        public CustomizeMessage[] newArray(int size) {
            return new CustomizeMessage[size];
        }

    };

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public void setMessageType(String MessageType) {
        this.MessageType = MessageType;
    }
    /**
     * Stores the nested JSON text as received; it does not re-parse it into the sender or text
     * fields.
     */
    public void setCotnent(String Cotnent) {
        this.Cotnent = Cotnent;
    }

    public void setSender(String Sender) {
        this.Sender = Sender;
    }

    public void setPortrait(String Portrait) {
        this.Portrait = Portrait;
    }

    public void setIsSpeaker(String IsSpeaker) {
        this.IsSpeaker = IsSpeaker;
    }

    public void setIsAuthentication(String IsAuthentication) {
        this.IsAuthentication = IsAuthentication;
    }

    public void setIsAsk(String IsAsk) {
        this.IsAsk = IsAsk;
    }

    public String getIsAsk() {
        return IsAsk;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public static String getTAG() { return TAG; }
    public String getTimestamp() {
        return Timestamp;
    }

    public String getMessageType() {
        return MessageType;
    }

    public String getCotnent() {
        return Cotnent;
    }

    public String getSender() {
        return Sender;
    }

    public String getPortrait() {
        return Portrait;
    }

    public String getIsSpeaker() {
        return IsSpeaker;
    }

    public String getIsAuthentication() {
        return IsAuthentication;
    }

    public String getText() {
        return Text;
    }

}
