/*
 * Static helpers for RongIM chat: setting the current user, and sending text, custom text, voice,
 * image, reward, question and mute messages. Each send builds a message content, wraps it with
 * Message.obtain for a target id and conversation type, and calls RongIM sendMessage with a
 * callback that mostly logs. Only sendVoiceMessage acts on success, by appending an imEntity to
 * the caller's list and refreshing its adapter. The image, reward, question and mute senders read
 * the shared static portrait, and the reward text also reads username, so set those fields before
 * calling them.
 */
package com.ralteto.lqgk.utils;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.ralteto.lqgk.bean.photo.TextMessageEntity;
import com.ralteto.lqgk.bean.photo.imEntity;
import com.ralteto.lqgk.ui.adapter.LayoutAdapter;
import com.ralteto.lqgk.widget.custommessage.CustomAnserQuestionMessage;
import com.ralteto.lqgk.widget.custommessage.CustomGagMessage;
import com.ralteto.lqgk.widget.custommessage.CustomImageMessage;
import com.ralteto.lqgk.widget.custommessage.CustomRedMessage;
import com.ralteto.lqgk.widget.custommessage.CustomVoiceMessage;
import com.ralteto.lqgk.widget.custommessage.CustomizeMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatUtils {

    /**
     * A log tag; the methods here log through LogUtils and Log with their own tags instead.
     */
    public static String TAG = "MT";

    /**
     * Static lists shared by every caller in the process; ArrayList is not thread-safe, so use
     * them from one thread.
     */
    public static List<Message> messages = new ArrayList<>();
    public static List<UIMessage> uiMessages = new ArrayList<>();
    public static List<String> voiceList = new ArrayList<>();

    /**
     * Current-user details held for the send methods. portrait is the avatar sent with image,
     * reward, question and mute messages, and username starts the reward text.
     */
    public static String portrait = "";
    public static String userid = "";
    public static String username = "";


    /**
     * Builds the UserInfo through findUserById and makes it RongIM's current user.
     */
    public static void setUserInfo(String mTargetId, String name, String icon) {
        RongIM.getInstance().setCurrentUserInfo(findUserById(mTargetId, name, icon));
    }

    public static UserInfo findUserById(String id, String name, String icon) {
        // Creates a new UserInfo from the three arguments; no lookup takes place.
        return new UserInfo(id, name, Uri.parse(icon));
    }


    /**
     * Serialises the entity to JSON with Gson and sends that string as the body of a plain
     * TextMessage to chatroom id, so receivers must parse the JSON back.
     */
    public static void senMessage(String id, TextMessageEntity textMessageEntity) {
        Gson gson = new Gson();
        String s = gson.toJson(textMessageEntity, TextMessageEntity.class);
        TextMessage myTextMessage = TextMessage.obtain(s);
        Message myMessage = Message.obtain(id, Conversation.ConversationType.CHATROOM, myTextMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调

            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
                Log.d("aa", "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调");
                Log.d("aaaaaaaaa", "" + errorCode);
            }
        });
    }

    /**
     * Always sends to a chatroom. The arguments reach CustomizeMessage.obtain in a different order
     * from this signature: sendtiem, messagetype, sendname, headurl, isSpeaker, isAuthentication,
     * content, isask. The message is marked RECEIVE before it goes to sendMessage.
     */
    public static void sendTextMessage(String content, String id, String sendtiem, String headurl, String sendname, String messagetype, String isSpeaker, String isAuthentication, String isask) {
        CustomizeMessage myTextMessage = CustomizeMessage.obtain(sendtiem, messagetype, sendname, headurl, isSpeaker, isAuthentication, content, isask);
        Message myMessage = Message.obtain(id, Conversation.ConversationType.CHATROOM, myTextMessage);
        myMessage.setMessageDirection(Message.MessageDirection.RECEIVE);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
                Log.d("aa", "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调");
                Log.d("aaaaaaaaa", "" + errorCode);
            }
        });
    }

    /**
     * Sends a CustomVoiceMessage with the two flags fixed to "false" and "true". time and Duration
     * go only into the message, not into the list entry added on success.
     */
    public static void sendVoiceMessage(final String headurl, final String textconten, final String voiceurl, String time, final String messagetype, final String sendname, String Duration, String id, Conversation.ConversationType conversationType, final List<imEntity> list, final LayoutAdapter adapter) {
        CustomVoiceMessage voiceMessage = CustomVoiceMessage.obtain(textconten, time, messagetype, sendname, headurl, "false", "true", voiceurl, Duration);
        Message myMessage = Message.obtain(id, conversationType, voiceMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
                // Built only on success, so a failed send leaves list and adapter untouched.
                // messagetype must be non-null here, or equals throws.
                imEntity mimEntity = new imEntity();
                // Only type "4" carries the sender name and text; every type gets its type, MP3
                // URL and avatar.
                if (messagetype.equals("4")) {
                    mimEntity.setSendname(sendname);
                    mimEntity.setTvcontent(textconten);
                }

                mimEntity.setType(messagetype);
                mimEntity.setMP3URL(voiceurl);
                mimEntity.setHeadUrl(headurl);
                list.add(mimEntity);
                // notifyDataSetChanged redraws the whole list after the single append.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调" + errorCode.getMessage());
            }
        });
    }


    /**
     * Sends an image message with type code "2", the shared portrait and imageurl to id in the
     * given conversation type. Results are only logged.
     */
    public static void sendImageMessage(String imageurl, String id, Conversation.ConversationType conversationType) {

        // The time and sender-name arguments are fixed literals, so only portrait and imageurl
        // vary between image messages.
        CustomImageMessage imageMessage = CustomImageMessage.obtain("时间", "2", "发送人名字", portrait, "false", "true", imageurl);
        Message myMessage = Message.obtain(id, conversationType, imageMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调" + errorCode.getMessage());
            }
        });
    }


    public static void sendRedMessage(String id, Conversation.ConversationType conversationType) {

        // Type code "4"; the text is username followed by a fixed phrase, e.g. username "user1"
        // gives "user1 打赏了一个红包".
        CustomRedMessage redMessage = CustomRedMessage.obtain("时间", "4", "发送人名字", portrait, "false", "true", username + " 打赏了一个红包");
        Message myMessage = Message.obtain(id, conversationType, redMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调" + errorCode.getMessage());
            }
        });
    }


    public static void sendAskQuestionMessage(String id, Conversation.ConversationType conversationType, String voiceurl, String duration) {

        // Type code "5" with fixed question texts; only voiceurl and duration vary from call to
        // call.
        CustomAnserQuestionMessage answerMessage = CustomAnserQuestionMessage.obtain("时间", "5", "发送人名字", portrait, "false", "true", "回答杨澜提问", "这是提的问题哦", voiceurl, duration);
        Message myMessage = Message.obtain(id, conversationType, answerMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调" + errorCode.getMessage());
            }
        });
    }


    public static void sendGagMessage(String id, Conversation.ConversationType conversationType, String type) {

        // Also type code "5", like the answer message, so the code alone does not tell the two
        // apart; the message class does. type is passed through as the last field.
        CustomGagMessage gagMessage = CustomGagMessage.obtain("时间", "5", "发送人名字", portrait, "false", "true", type);
        Message myMessage = Message.obtain(id, conversationType, gagMessage);
        RongIM.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
                LogUtils.e("//消息本地数据库存储成功的回调");
            }

            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
                LogUtils.e("//消息通过网络发送成功的回调");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
                LogUtils.e("//消息发送失败的回调" + errorCode.getMessage());
            }
        });
    }


}
