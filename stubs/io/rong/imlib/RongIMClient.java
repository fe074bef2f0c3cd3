// Stand-in for the cloud IM service's client: connects with a token (a non-empty token is accepted and is
// itself the user id), joins chat rooms and sends messages through the in-process ChatRoomHub.
// Callbacks run on the main looper.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Keeps the connected user id and routes every room and message call through the in-process
 * ChatRoomHub, so nothing reaches a server.
 */
public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    private String userId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * Unlike the service, which checks a token on its server and reports a bad one through
     * onTokenIncorrect, this stub takes any non-empty token as the user id and reports an empty
     * one through onError(TOKEN_INCORRECT), so onTokenIncorrect is never called.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        instance.disconnect();
        if (TextUtils.isEmpty(token)) {
            ChatRoomHub.post(() -> callback.onError(ErrorCode.TOKEN_INCORRECT));
        } else {
            instance.userId = token;
            ChatRoomHub.post(() -> callback.onSuccess(token));
        }
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        ChatRoomHub.registerType(type);
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** defMessageCount is the number of earlier messages asked for; the hub keeps none. */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        final String user = userId;
        if (user == null) {
            ChatRoomHub.post(() -> callback.onError(ErrorCode.NOT_CONNECTED));
            return;
        }
        ChatRoomHub.join(roomId, user, (message, left) -> receiveListener != null && receiveListener.onReceived(message, left));
        ChatRoomHub.post(callback::onSuccess);
    }

    public void quitChatRoom(String roomId, final OperationCallback callback) {
        if (userId != null) {
            ChatRoomHub.quit(roomId, userId);
        }
        ChatRoomHub.post(callback::onSuccess);
    }

    /** Sends message to the chat room of its target id. */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final String user = userId;
        message.setSenderUserId(user);
        message.setSentTime(System.currentTimeMillis());
        final ErrorCode error = user == null ? ErrorCode.NOT_CONNECTED
                : !ChatRoomHub.isMember(message.getTargetId(), user) ? ErrorCode.NOT_IN_CHATROOM : null;
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                ChatRoomHub.post(() -> callback.onError(message, error));
            }
            return;
        }
        message.setSentStatus(Message.SentStatus.SENDING);
        if (callback != null) {
            ChatRoomHub.post(() -> callback.onAttached(message));
        }
        ChatRoomHub.publish(message.getTargetId(), user, message.getContent(), false);
        message.setSentStatus(Message.SentStatus.SENT);
        if (callback != null) {
            ChatRoomHub.post(() -> callback.onSuccess(message));
        }
    }

    /** Leaves every room and drops the connection. */
    public void disconnect() {
        if (userId != null) {
            ChatRoomHub.quitAll(userId);
            userId = null;
        }
    }

    public void logout() {
        disconnect();
    }

    public enum ErrorCode {
        NOT_CONNECTED("not connected"),
        TOKEN_INCORRECT("token incorrect"),
        NOT_IN_CHATROOM("not in chat room");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        /** left: messages still waiting after this one. */
        boolean onReceived(Message message, int left);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
