// Stand-in for the cloud IM service's delivery side: an in-process chat-room hub. Clients (the app's
// RongIMClient, or a test) join rooms under a user id; publish hands each message, decoded afresh from its
// encoded bytes as a remote client would, to the members of the room on the main looper: a client's own
// message skips its sender, one the server publishes (toSender) reaches the sender too.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.common.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoomHub {

    private static final Map<String, Map<String, RongIMClient.OnReceiveMessageListener>> rooms = new HashMap<>();
    private static final Set<Class<? extends MessageContent>> types = new HashSet<>(
            List.of(TextMessage.class, ImageMessage.class, VoiceMessage.class, RichContentMessage.class));

    private ChatRoomHub() {
    }

    /** Puts userId into roomId; messages of the others reach receiver. */
    public static synchronized void join(String roomId, String userId, RongIMClient.OnReceiveMessageListener receiver) {
        rooms.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(userId, receiver);
    }

    public static synchronized void quit(String roomId, String userId) {
        Map<String, RongIMClient.OnReceiveMessageListener> members = rooms.get(roomId);
        if (members != null) {
            members.remove(userId);
        }
    }

    /** Takes userId out of every room. */
    public static synchronized void quitAll(String userId) {
        for (Map<String, RongIMClient.OnReceiveMessageListener> members : rooms.values()) {
            members.remove(userId);
        }
    }

    public static synchronized boolean isMember(String roomId, String userId) {
        Map<String, RongIMClient.OnReceiveMessageListener> members = rooms.get(roomId);
        return members != null && members.containsKey(userId);
    }

    /** Content classes receivers can decode (the built-in ones and those registered by the app). */
    public static synchronized void registerType(Class<? extends MessageContent> type) {
        types.add(type);
    }

    /** Delivers content from senderUserId to every other member of roomId, and to the sender too when toSender. */
    public static void publish(String roomId, String senderUserId, MessageContent content, boolean toSender) {
        List<RongIMClient.OnReceiveMessageListener> receivers = new ArrayList<>();
        synchronized (ChatRoomHub.class) {
            Map<String, RongIMClient.OnReceiveMessageListener> members = rooms.get(roomId);
            if (members != null) {
                for (Map.Entry<String, RongIMClient.OnReceiveMessageListener> e : members.entrySet()) {
                    if (toSender || !e.getKey().equals(senderUserId)) {
                        receivers.add(e.getValue());
                    }
                }
            }
        }
        long sentTime = System.currentTimeMillis();
        for (final RongIMClient.OnReceiveMessageListener receiver : receivers) {
            MessageContent copy = decode(content);
            if (copy == null) {
                continue;
            }
            final Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, copy);
            message.setSenderUserId(senderUserId);
            message.setSentTime(sentTime);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            post(() -> receiver.onReceived(message, 0));
        }
    }

    private static MessageContent decode(MessageContent content) {
        synchronized (ChatRoomHub.class) {
            if (!types.contains(content.getClass())) {
                RLog.e("ChatRoomHub", "unregistered message type " + content.getClass().getName());
                return null;
            }
        }
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (ReflectiveOperationException e) {
            RLog.e("ChatRoomHub", "cannot decode " + content.getClass().getName() + ": " + e);
            return null;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Empties every room and disconnects the app's client (for tests). */
    public static synchronized void reset() {
        rooms.clear();
        RongIMClient.getInstance().disconnect();
    }
}
